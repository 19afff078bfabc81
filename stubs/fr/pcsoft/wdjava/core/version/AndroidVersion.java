package fr.pcsoft.wdjava.core.version;

/** Stand-in for the runtime's Android versions (only the one it compares with). */
public enum AndroidVersion {
	FROYO(8);

	private final int numero;

	AndroidVersion(int numero) {
		this.numero = numero;
	}

	public int getNumero() {
		return numero;
	}
}
