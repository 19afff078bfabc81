/* Stand-in for the runtime's action bar: the activity's own action bar shows the title and menu; these settings have no effect here. */
package fr.pcsoft.wdjava.ui.actionbar;

import fr.pcsoft.wdjava.ui.champs.Champ;

public abstract class WDActionBar extends Champ {
	public void setParamBoutonGauche(boolean visible, int type, String image, String action) {
	}

	public void setParamBoutonDroit(boolean visible, int type, String image, String action) {
	}

	public void setStyleActionBar(int couleurFond, int couleurTexte, boolean transparente) {
	}

	public void setImageFond(String image) {
	}

	public void setStyleBarreNavigation(int couleurFond, int couleurTexte) {
	}
}
