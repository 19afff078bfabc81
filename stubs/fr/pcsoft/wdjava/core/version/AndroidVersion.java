/* Stand-in for the runtime's Android versions (only the one it compares with). */
package fr.pcsoft.wdjava.core.version;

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
