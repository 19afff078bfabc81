/* Stand-in for the runtime's checked exception. */
package fr.pcsoft.wdjava.core.exception;

public class CoreException extends Exception {
	public CoreException(String message) {
		super(message);
	}
}
