/* Stand-in for the runtime's toast call: runs the runtime's ToastTask on the UI thread. */
package fr.pcsoft.wdjava.toast;

import android.os.Handler;
import android.os.Looper;

public final class WDToast {
	private WDToast() {
	}

	public static void afficher(String message, int duree, int cadrageVertical, int cadrageHorizontal) {
		new Handler(Looper.getMainLooper()).post(new ToastTask(message, duree, cadrageVertical, cadrageHorizontal));
	}
}
