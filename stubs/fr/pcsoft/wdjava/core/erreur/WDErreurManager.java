/* Stand-in for the runtime's error manager: a reported error becomes the text that ErreurInfo gives; a raised one stops the call. */
package fr.pcsoft.wdjava.core.erreur;

public final class WDErreurManager {
	private static String derniereErreur = "";

	private WDErreurManager() {
	}

	public static void reportError(String message, String... details) {
		StringBuilder texte = new StringBuilder(message == null ? "" : message);
		for (String detail : details) {
			texte.append('\n').append(detail);
		}
		derniereErreur = texte.toString();
	}

	public static void raiseError(String message) {
		throw new IllegalStateException(message);
	}

	public static String getDerniereErreur() {
		return derniereErreur;
	}
}
