/* Stand-in for the runtime's rich text reader, handing on to Android's HTML reader. */
package fr.pcsoft.wdjava.ui.text;

import android.text.Html;

public final class RichTextParser {
	private RichTextParser() {
	}

	public static CharSequence parse(String texte) {
		return Html.fromHtml(texte, Html.FROM_HTML_MODE_LEGACY);
	}
}
