/* Stand-in for the runtime's tuple: a multiple assignment, one value to each variable. */
package fr.pcsoft.wdjava.core;

public class WDTuple extends WDObjet {
	private final WDObjet[] valeurs;

	public WDTuple(WDObjet... valeurs) {
		this.valeurs = valeurs;
	}

	@Override
	public void setValeur(Object valeur) {
		if (valeur instanceof WDTuple) {
			WDObjet[] source = ((WDTuple) valeur).valeurs;
			for (int i = 0; i < valeurs.length && i < source.length; i++) {
				valeurs[i].setValeur(source[i]);
			}
		} else if (valeurs.length > 0) {
			valeurs[0].setValeur(valeur);
		}
	}

	@Override
	public String getString() {
		return valeurs.length > 0 ? valeurs[0].getString() : "";
	}
}
