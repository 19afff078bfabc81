/* Stand-in for the SOAP library's envelope: a SOAP 1.1 envelope whose body goes out as bodyOut and comes back as bodyIn. */
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapEnvelope {
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public Object bodyOut;
	public Object bodyIn;

	public void write(XmlSerializer writer) throws IOException {
		writer.setPrefix("soap", ENV);
		writer.startTag(ENV, "Envelope");
		writer.startTag(ENV, "Body");
		writeBody(writer);
		writer.endTag(ENV, "Body");
		writer.endTag(ENV, "Envelope");
	}

	protected void writeBody(XmlSerializer writer) throws IOException {
		if (bodyOut != null) {
			writer.text(bodyOut.toString());
		}
	}

	/** Reads an answer, up to the element in its body. */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		while (!(parser.getEventType() == XmlPullParser.START_TAG && "Body".equals(parser.getName()))) {
			if (parser.next() == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("no SOAP body");
			}
		}
		parser.nextTag();
		parseBody(parser);
	}

	protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		bodyIn = parser.nextText();
	}
}
