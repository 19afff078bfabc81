/* Stand-in for the runtime's rich text test: a text holding HTML tags. */
package fr.pcsoft.wdjava.ui.text;

import java.util.regex.Pattern;

public final class RichText {
	private static final Pattern BALISE = Pattern.compile("<[a-zA-Z/][^>]*>");

	private RichText() {
	}

	public static boolean isRichText(String texte) {
		return BALISE.matcher(texte).find();
	}
}
