/* Stand-in for the runtime's menu option: its text, whether the action bar shows it, and its selection code. */
package fr.pcsoft.wdjava.ui.menu;

import fr.pcsoft.wdjava.ui.champs.Champ;

public abstract class WDOptionMenu extends Champ {
	private boolean affichageDansActionBar;

	public WDOptionMenu(boolean actif, boolean visible) {
	}

	public void selectionOptionMenu() {
	}

	public void activerEcouteurSelectionMenu() {
	}

	public String getLibelle() {
		return libelle;
	}

	public boolean isAffichageDansActionBar() {
		return affichageDansActionBar;
	}

	public void setAffichageDansActionBar(boolean affichage) {
		affichageDansActionBar = affichage;
	}

	public void setConteneurMenu(WDMenuPrincipal menu) {
	}

	public void setEtat(int etat) {
	}

	public void setImage(String image) {
	}

	public void setVisible(boolean visible) {
	}

	public void setCochee(boolean cochee) {
	}

	public void setNumero(int numero) {
	}

	public void setIconePredefinie(int icone) {
	}
}
