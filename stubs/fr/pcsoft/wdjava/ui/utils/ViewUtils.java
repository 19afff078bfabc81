/* Stand-in for the runtime's view helpers. */
package fr.pcsoft.wdjava.ui.utils;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {
	private ViewUtils() {
	}

	public static void setSize(View view, int width, int height) {
		view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
	}
}
