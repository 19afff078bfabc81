package fr.pcsoft.wdjava.core.exception;

/** Stand-in for the runtime's checked exception. */
public class CoreException extends Exception {
	public CoreException(String message) {
		super(message);
	}
}
