package fr.pcsoft.wdjava.ws;

/** Stand-in for the runtime's web service error. */
public class WebServiceException extends Exception {
	public WebServiceException(String message) {
		super(message);
	}
}
