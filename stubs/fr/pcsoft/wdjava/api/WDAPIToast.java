/* Stand-in for the runtime's ToastAffiche. */
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.toast.WDToast;

public final class WDAPIToast {
	private WDAPIToast() {
	}

	public static void toastAffiche(String message, int duree, int cadrageVertical, int cadrageHorizontal) {
		WDToast.afficher(message, duree, cadrageVertical, cadrageHorizontal);
	}
}
