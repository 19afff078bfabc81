/*
 * Reads small texts through ContentLineReader into one reused Line, checking name, parameters and
 * value, that a read past the last line returns false, and that a line without a colon raises a
 * ParseException.
 */
package fr.pcsoft.wdjava.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.StringReader;
import java.util.Arrays;

/** R4: content lines read into name, parameters and value (the hidden tokens are blank: BEGIN/END/VERSION are not recognised). */
@RunWith(RobolectricTestRunner.class)
public class ContentLineReaderTest {
	@Test
	public void linesWithParametersQuotesAndEscapes() throws Exception {
		ContentLineReader reader = new ContentLineReader(new StringReader(
				"TEL;TYPE=\"home,voice\";PREF=1:+33 1 23\nX-A;A=a\\\"b,c:v:w\nNOTE:only\n"));
		Line line = new Line();
		reader.read(line);
		assertEquals("TEL", line.name);
		assertEquals("+33 1 23", line.value);
		// Quoted, the comma stays inside one value.
		assertEquals(Arrays.asList("home,voice"), line.parameters.get("TYPE"));
		assertEquals(Arrays.asList("1"), line.parameters.get("PREF"));
		reader.read(line);
		// Unquoted, the backslash keeps the quote, the comma splits the values, and the value
		// keeps its later colons.
		assertEquals(Arrays.asList("a\"b", "c"), line.parameters.get("A"));
		assertEquals("v:w", line.value);
		reader.read(line);
		// The reused Line drops the previous line's parameters.
		assertEquals(null, line.parameters);
		assertFalse(reader.read(line));
	}

	@Test
	public void lineWithoutValueIsRefusedWithItsNumber() {
		ContentLineReader reader = new ContentLineReader(new StringReader("NAME:ok\nno value here\n"));
		ParseException e = assertThrows(ParseException.class, () -> {
			reader.read(new Line());
			reader.read(new Line());
		});
		// Lines count from 1, so the second line gives 2.
		assertEquals("2: no value here", e.getMessage());
	}
}
