/* Stand-in for the runtime's line reader: lines of a Reader, counted from 1. */
package fr.pcsoft.wdjava.core.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

public class LineReader {
	private final BufferedReader reader;
	private int lineNumber;

	public LineReader(Reader reader) {
		this.reader = new BufferedReader(reader);
	}

	public String readLine() throws IOException {
		String line = reader.readLine();
		if (line != null) {
			lineNumber++;
		}
		return line;
	}

	public int getLineNumber() {
		return lineNumber;
	}
}
