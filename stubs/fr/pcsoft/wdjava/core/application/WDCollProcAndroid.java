/* Stand-in for the runtime's procedure collection with Java procedures on Android. */
package fr.pcsoft.wdjava.core.application;

import android.app.Activity;

import fr.pcsoft.wdjava.ui.activite.ActiviteUtils;

public abstract class WDCollProcAndroid extends WDCollProc {
	public static Activity getActiviteEnCours() {
		return ActiviteUtils.getCurrentActivity();
	}
}
