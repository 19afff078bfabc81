package fr.pcsoft.wdjava.media;

/** Stand-in for the runtime's WLanguage error. */
public class WDException extends Exception {
	public WDException(String message) {
		super(message);
	}

	public WDException(String message, String detail) {
		super(message + " " + detail);
	}
}
