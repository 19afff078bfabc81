/* Stand-in for the runtime's registered font: a typeface loaded from the app's assets. */
package fr.pcsoft.wdjava.ui.font;

import android.graphics.Typeface;

import fr.pcsoft.wdjava.core.application.AppContext;

public class FontEntry {
	private final String typeFaceResName;
	private final int style;

	public FontEntry(String name, String typeFaceResName, int style) {
		this.typeFaceResName = typeFaceResName;
		this.style = style;
	}

	public boolean isSynthetic() {
		return false;
	}

	public Typeface getTypeface() {
		try {
			return Typeface.create(Typeface.createFromAsset(AppContext.getInstance().getContext().getAssets(), typeFaceResName), style);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
