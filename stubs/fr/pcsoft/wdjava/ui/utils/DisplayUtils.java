/* Stand-in for the runtime's display helpers. */
package fr.pcsoft.wdjava.ui.utils;

import fr.pcsoft.wdjava.core.application.AppContext;

public final class DisplayUtils {
	private DisplayUtils() {
	}

	public static int getDensityDpi() {
		return AppContext.getInstance().getResources().getDisplayMetrics().densityDpi;
	}
}
