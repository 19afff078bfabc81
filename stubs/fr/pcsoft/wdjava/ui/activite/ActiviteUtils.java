/* Stand-in for the runtime's activity helpers: the activity in front. */
package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;

import fr.pcsoft.wdjava.core.application.AppContext;

public final class ActiviteUtils {
	private ActiviteUtils() {
	}

	public static Activity getCurrentActivity() {
		return AppContext.getInstance().getActiviteEnCours();
	}
}
