/* Stand-in for the SOAP library's HTTP transport: posts the envelope and reads the answer into it. */
package org.ksoap2.transport;

import android.util.Xml;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class HttpTransportSE {
	private final String url;
	private final int timeout;
	private String userAgent;
	private String xmlVersionTag = "";
	public String requestDump;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public void setXmlVersionTag(String tag) {
		xmlVersionTag = tag;
	}

	public String getPath() {
		return url;
	}

	protected ServiceConnection getServiceConnection() throws IOException {
		return new ServiceConnection(url, timeout);
	}

	/**
	 * The headers argument is ignored here; ksoap2 sends each entry as a request header.
	 */
	public List call(String soapAction, SoapEnvelope envelope, List headers) throws IOException, XmlPullParserException {
		StringWriter xml = new StringWriter();
		XmlSerializer writer = Xml.newSerializer();
		writer.setOutput(xml);
		envelope.write(writer);
		writer.flush();
		// Filled on every call here; ksoap2 fills requestDump only when debug is set.
		requestDump = xmlVersionTag + xml;
		ServiceConnection connection = getServiceConnection();
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
		if (userAgent != null) {
			connection.setRequestProperty("User-Agent", userAgent);
		}
		try (OutputStream out = connection.openOutputStream()) {
			out.write(requestDump.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = connection.openInputStream()) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(in, null);
			envelope.parse(parser);
		}
		// Always null here; ksoap2 returns the response headers.
		return null;
	}
}
