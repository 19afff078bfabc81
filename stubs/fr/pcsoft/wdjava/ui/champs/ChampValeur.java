/* Stand-in for the runtime's control holding a value. */
package fr.pcsoft.wdjava.ui.champs;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;

public abstract class ChampValeur extends Champ {
	/**
	 * The value is always held as a WDChaineU here, whatever type of value the control has.
	 */
	protected final WDChaineU valeur = new WDChaineU();

	@Override
	public void setValeur(Object valeur) {
		this.valeur.setValeur(valeur);
	}

	public WDObjet getValeur() {
		return valeur;
	}

	@Override
	public String getString() {
		return valeur.getString();
	}

	public void transfererFocus() {
		if (vue != null) {
			vue.clearFocus();
		}
	}
}
