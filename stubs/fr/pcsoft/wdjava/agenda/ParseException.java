/* Stand-in for the runtime's error on a line that isn't a content line. */
package fr.pcsoft.wdjava.agenda;

class ParseException extends Exception {
	ParseException(String line, int lineNumber) {
		super(lineNumber + ": " + line);
	}
}
