/* Stand-in for the runtime's WLanguage error. */
package fr.pcsoft.wdjava.media;

public class WDException extends Exception {
	public WDException(String message) {
		super(message);
	}

	public WDException(String message, String detail) {
		super(message + " " + detail);
	}
}
