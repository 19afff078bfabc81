/* Stand-in for the runtime's view of a window activity: the activity and the window that it shows. */
package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;

import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

public class ActiviteFenetre {
	private final WDActivite activite;

	public ActiviteFenetre(WDActivite activite) {
		this.activite = activite;
	}

	public WDFenetre getFenetre() {
		return activite.getFenetre();
	}

	public Activity getActivite() {
		return activite;
	}
}
