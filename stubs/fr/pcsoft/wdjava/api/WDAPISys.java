/* Stand-in for the runtime's SysVersionAndroid: 6 asks for the API level. */
package fr.pcsoft.wdjava.api;

import android.os.Build;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier4;

public final class WDAPISys {
	private WDAPISys() {
	}

	public static WDObjet sysVersionAndroid(int information) {
		return new WDEntier4(information == 6 ? Build.VERSION.SDK_INT : 0);
	}
}
