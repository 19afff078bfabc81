/* Stand-in for the runtime's power functions: SysMiseEnVeille(1 the screen / 2 the device, 0 sleep forbidden / 1 allowed). */
package fr.pcsoft.wdjava.api;

import android.content.Context;
import android.os.PowerManager;

import fr.pcsoft.wdjava.core.application.AppContext;

public final class WDAPIBatterie {
	private static boolean veilleEcranInterdite;
	private static PowerManager.WakeLock verrou;

	private WDAPIBatterie() {
	}

	public static void sysMiseEnVeille(int type, int autorisee) {
		if (type == 1) {
			veilleEcranInterdite = autorisee == 0;
		} else if (autorisee == 0 && verrou == null) {
			PowerManager energie = (PowerManager) AppContext.getInstance().getContext().getSystemService(Context.POWER_SERVICE);
			verrou = energie.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wdjava:veille");
			verrou.acquire();
		} else if (autorisee != 0 && verrou != null) {
			verrou.release();
			verrou = null;
		}
	}

	/** Whether the windows keep the screen on. */
	public static boolean isVeilleEcranInterdite() {
		return veilleEcranInterdite;
	}
}
