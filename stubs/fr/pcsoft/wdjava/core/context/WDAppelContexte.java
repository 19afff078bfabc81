/* Stand-in for the runtime's call context: the project, the window in front and the element whose code runs. */
package fr.pcsoft.wdjava.core.context;

import android.app.Activity;

import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.ui.UIElement;
import fr.pcsoft.wdjava.ui.activite.ActiviteFenetre;
import fr.pcsoft.wdjava.ui.activite.ActiviteUtils;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

public final class WDAppelContexte {
	private static final WDAppelContexte CONTEXTE = new WDAppelContexte();
	private WDProjet projet;
	private UIElement elementCourant;

	public static WDAppelContexte getContexte() {
		return CONTEXTE;
	}

	public WDProjet getProjet() {
		return projet;
	}

	public void setProjet(WDProjet projet) {
		this.projet = projet;
	}

	public WDProjet getLinguisticOptions() {
		return projet;
	}

	public WDFenetre getCurrentWindow() {
		Activity activite = ActiviteUtils.getCurrentActivity();
		return activite instanceof WDActivite ? new ActiviteFenetre((WDActivite) activite).getFenetre() : null;
	}

	public UIElement getCurrentElement() {
		return elementCourant;
	}

	public void setCurrentElement(UIElement element) {
		elementCourant = element;
	}
}
