/* Stand-in for the runtime's real (double) value. */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

public class WDReel extends WDObjet {
	private final double valeur;

	public WDReel(double valeur) {
		this.valeur = valeur;
	}

	@Override
	public double getDouble() {
		return valeur;
	}

	@Override
	public String getString() {
		return valeur == Math.rint(valeur) ? Long.toString((long) valeur) : Double.toString(valeur);
	}
}
