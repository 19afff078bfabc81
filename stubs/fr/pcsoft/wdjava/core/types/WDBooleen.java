/* Stand-in for the runtime's boolean value. */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

public class WDBooleen extends WDObjet {
	private boolean valeur;

	public WDBooleen() {
	}

	public WDBooleen(boolean valeur) {
		this.valeur = valeur;
	}

	@Override
	public void setValeur(Object valeur) {
		this.valeur = valeur instanceof Boolean ? (Boolean) valeur
				: valeur instanceof WDObjet ? ((WDObjet) valeur).getBoolean() : toDouble(String.valueOf(valeur)) != 0;
	}

	@Override
	public boolean getBoolean() {
		return valeur;
	}

	@Override
	public String getString() {
		return valeur ? "1" : "0";
	}
}
