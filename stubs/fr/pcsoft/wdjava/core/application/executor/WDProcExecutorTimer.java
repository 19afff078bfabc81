/* Stand-in for the runtime's automatic procedures: run on the UI thread after a delay, then each period when asked to repeat (hundredths of a second). */
package fr.pcsoft.wdjava.core.application.executor;

import android.os.Handler;
import android.os.Looper;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDCollProc;

public final class WDProcExecutorTimer {
	private static final WDProcExecutorTimer INSTANCE = new WDProcExecutorTimer();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static WDProcExecutorTimer getInstance() {
		return INSTANCE;
	}

	public void initExecAutoProcedure_GEN(String nom, int mode, long delai, int periode, int repetition, WDObjet... parametres) {
		Runnable execution = new Runnable() {
			@Override
			public void run() {
				if (repetition != 0) {
					handler.postDelayed(this, periode * 10L);
				}
				WDCollProc.appeler(WDCollProc.getProprietaires(), null, nom, "_autoWX", parametres);
			}
		};
		handler.postDelayed(execution, delai * 10L);
	}
}
