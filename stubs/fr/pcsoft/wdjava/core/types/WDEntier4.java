/* Stand-in for the runtime's 4-byte integer value. */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

public class WDEntier4 extends WDObjet {
	private final int valeur;

	public WDEntier4(int valeur) {
		this.valeur = valeur;
	}

	public WDEntier4(double valeur) {
		this.valeur = (int) valeur;
	}

	@Override
	public String getString() {
		return Integer.toString(valeur);
	}
}
