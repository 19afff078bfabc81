package fr.pcsoft.wdjava.core.application;

/** Stand-in for the runtime's missing-permission error. */
public class PermissionException extends Exception {
	public PermissionException(String message) {
		super(message);
	}
}
