/* Stand-in for the runtime's language ids: French is the project's language 1, others are unknown (0). */
package fr.pcsoft.wdjava.core.utils;

public final class LanguageUtils {
	private LanguageUtils() {
	}

	public static int getLanguageId(String isoCode) {
		return "fr".equals(isoCode) ? 1 : 0;
	}
}
