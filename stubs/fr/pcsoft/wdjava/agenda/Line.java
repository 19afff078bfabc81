package fr.pcsoft.wdjava.agenda;

/** Stand-in for the runtime's content line: name, parameters and value. */
class Line {
	String name;
	String value;
	Parameters parameters;
}
