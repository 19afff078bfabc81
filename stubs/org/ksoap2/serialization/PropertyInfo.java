/* Stand-in for the SOAP library's property: a named value in a body. */
package org.ksoap2.serialization;

public class PropertyInfo {
	public String name;
	public Object value;

	public PropertyInfo(String name, Object value) {
		this.name = name;
		this.value = value;
	}
}
