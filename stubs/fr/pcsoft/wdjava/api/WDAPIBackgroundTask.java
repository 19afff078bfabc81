/* Stand-in for the runtime's TâcheDeFondAjoute: runs "Collection.Procedure" every period, given in minutes. */
package fr.pcsoft.wdjava.api;

import android.os.Handler;
import android.os.Looper;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDCollProc;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;

public final class WDAPIBackgroundTask {
	private WDAPIBackgroundTask() {
	}

	public static void tacheEnArrierePlanAjoute(WDObjet procedure, WDObjet periodeMinutes) {
		String[] nom = procedure.getString().split("\\.", 2);
		long periode = Math.round(periodeMinutes.getDouble() * 60000);
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				handler.postDelayed(this, periode);
				WDCollProc.appeler(WDAppelContexte.getContexte().getProjet().getCollections(), nom[0], nom[1], "");
			}
		}, periode);
	}
}
