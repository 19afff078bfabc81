/* Stand-in for the runtime's brightness error, with its error code. */
package fr.pcsoft.wdjava.brightness;

public class ScreenBrightnessException extends Exception {
	private final int code;

	public ScreenBrightnessException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
