/* Stand-in for the runtime's Erreur: an error dialog on the activity in front. */
package fr.pcsoft.wdjava.api;

import android.app.AlertDialog;

import fr.pcsoft.wdjava.ui.activite.ActiviteUtils;

public final class WDAPIDialogue {
	private WDAPIDialogue() {
	}

	public static void erreur(String message) {
		new AlertDialog.Builder(ActiviteUtils.getCurrentActivity()).setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(message).setPositiveButton(android.R.string.ok, null).show();
	}
}
