/* Stand-in for the runtime's edit control: its shown text, and the value that its mask sets. */
package fr.pcsoft.wdjava.ui.champs;

public abstract class ChampSaisie extends ChampValeur {
	public abstract String getTexteAffiche();

	public void modifValeurInterne(String valeurInterne) {
		valeur.setValeur(valeurInterne);
	}

	public void selectionnerTout() {
	}

	public boolean isFinSaisieAutomatique() {
		return false;
	}

	public boolean isMiseABlancSiZero() {
		return false;
	}
}
