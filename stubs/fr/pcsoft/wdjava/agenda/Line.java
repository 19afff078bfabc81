/* Stand-in for the runtime's content line: name, parameters and value. */
package fr.pcsoft.wdjava.agenda;

class Line {
	String name;
	String value;
	Parameters parameters;
}
