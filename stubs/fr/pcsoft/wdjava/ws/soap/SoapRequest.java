/* Stand-in for the runtime's SOAP request: its action, envelope and headers. */
package fr.pcsoft.wdjava.ws.soap;

import org.ksoap2.SoapEnvelope;

import java.util.List;

public class SoapRequest {
	private final String soapAction;
	private final SoapEnvelope envelope;
	private final List headers;

	public SoapRequest(String soapAction, SoapEnvelope envelope, List headers) {
		this.soapAction = soapAction;
		this.envelope = envelope;
		this.headers = headers;
	}

	public String getSoapAction() {
		return soapAction;
	}

	public SoapEnvelope getEnvelope() {
		return envelope;
	}

	public List getHeaders() {
		return headers;
	}
}
