/* Stand-in for the runtime's missing-permission error. */
package fr.pcsoft.wdjava.core.application;

public class PermissionException extends Exception {
	public PermissionException(String message) {
		super(message);
	}
}
