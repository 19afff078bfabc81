/*
 * Stand-in for the SOAP library's envelope with marshals: a PropertyInfo body goes out as an element typed (xsi:type) by
 * the mapping of its value's class; an element that comes back is read by the marshal mapped to its type.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SoapSerializationEnvelope extends SoapEnvelope {
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public String xsd = "http://www.w3.org/2001/XMLSchema";
	private final Map<String, Marshal> marshalsByType = new HashMap<>();
	private final Map<Class<?>, String> typesByClass = new HashMap<>();
	private final Map<Class<?>, Marshal> marshalsByClass = new HashMap<>();

	public void addMapping(String namespace, String name, Class<?> type, Marshal marshal) {
		marshalsByType.put(namespace + ":" + name, marshal);
		typesByClass.put(type, name);
		marshalsByClass.put(type, marshal);
	}

	@Override
	protected void writeBody(XmlSerializer writer) throws IOException {
		if (!(bodyOut instanceof PropertyInfo)) {
			super.writeBody(writer);
			return;
		}
		PropertyInfo property = (PropertyInfo) bodyOut;
		Marshal marshal = marshalsByClass.get(property.value.getClass());
		writer.setPrefix("xsd", xsd);
		writer.setPrefix("xsi", XSI);
		writer.startTag(null, property.name);
		if (marshal == null) {
			writer.text(String.valueOf(property.value));
		} else {
			// The xsi:type always gets the xsd prefix, dropping the namespace given to addMapping;
			// ksoap2 writes the prefix bound to that namespace.
			writer.attribute(XSI, "type", "xsd:" + typesByClass.get(property.value.getClass()));
			marshal.writeInstance(writer, property.value);
		}
		writer.endTag(null, property.name);
	}

	@Override
	protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		String type = parser.getAttributeValue(XSI, "type");
		String name = type == null ? "" : type.substring(type.indexOf(':') + 1);
		// The marshal is looked up under xsd whatever prefix the type carries; ksoap2 resolves
		// that prefix to its own namespace.
		Marshal marshal = marshalsByType.get(xsd + ":" + name);
		bodyIn = marshal == null ? parser.nextText() : marshal.readInstance(parser, xsd, name, new PropertyInfo(parser.getName(), null));
	}
}
