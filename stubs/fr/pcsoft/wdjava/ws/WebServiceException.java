/* Stand-in for the runtime's web service error. */
package fr.pcsoft.wdjava.ws;

public class WebServiceException extends Exception {
	public WebServiceException(String message) {
		super(message);
	}
}
