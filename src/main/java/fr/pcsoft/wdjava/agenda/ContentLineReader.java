/*
 * Splits each line from the underlying LineReader into a name, optional parameters and a raw
 * value, and undoes escapes according to the current FormatVersion. Across calls it keeps a stack
 * of upper-cased values: lines named like tokens[1] push onto it and lines named like tokens[2]
 * pop back to a match. A line named like tokens[0] can switch the version, and that line is then
 * skipped. Because version starts null, the non-V1_0 rules apply until a switch happens.
 */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.utils.LineReader;
import fr.pcsoft.wdjava.core.utils.StringUtils;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

final class ContentLineReader extends LineReader {

	/**
	 * Built once at class load through toChars then decode. read compares line names
	 * case-insensitively against indices 0 to 2, uses index 3 as the replacement for escaped
	 * newlines, and index 4 as a stack entry.
	 */
	private static final String tokens[] = { decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")) };
	/**
	 * Null until a version line is accepted; the checks use equality with V1_0, so null behaves
	 * like any non-V1_0 version.
	 */
	private FormatVersion version = null;
	private final List<String> stack = new ArrayList<>();

	public ContentLineReader(final Reader reader) {
		super(reader);
	}

	// Reverses the XOR masking of an obfuscated string
	private static String decode(final char[] buffer) {
		// The XOR key cycles every 5 positions by index; for example index 7 gives 7 % 5 = 2 and
		// key 41. The buffer is changed in place, and intern returns the canonical String.
		for (int i = 0, count = buffer.length; i < count; ++i) {
			final int charCode = buffer[i];
			final int modulo = i % 5;
			final int decodeRule;
			switch (modulo) {
			// i % 5 is always 0 to 4 here, so default only sits beside case 0 to make decodeRule
			// definitely assigned.
			default:
			case 0:
				decodeRule = 50;
				break;
			case 1:
				decodeRule = 123;
				break;
			case 2:
				decodeRule = 41;
				break;
			case 3:
				decodeRule = 113;
				break;
			case 4:
				decodeRule = 70;
				break;
			}
			buffer[i] = (char) (charCode ^ decodeRule);
		}
		return new String(buffer).intern();
	}

	private static char[] toChars(final String str) {
		final char[] chars = str.toCharArray();
		// Only a one-character input gets this extra XOR with 70; decode then applies key 50 at
		// index 0 as well.
		if (chars.length == 1) {
			chars[0] ^= 70;
		}
		return chars;
	}

	public final FormatVersion getVersion() {
		return version;
	}

	// Parses one content line into its name, parameters and value
	public boolean read(final Line pLine) throws IOException, ParseException {
		// At end of input it returns false and leaves pLine unchanged.
		final String line = readLine();
		if (line == null) {
			return false;
		}
		final StringBuilder builder = new StringBuilder();
		final int length = line.length();
		String name = null;
		String value = null;
		Parameters parameters = null;
		String paramName = null;
		char prevChar = 0;
		boolean quoted = false;
		for (int i = 0; i < length; ++i) {
			final char curChar = line.charAt(i);
			// A non-zero prevChar marks a pending escape character. It is combined with the
			// current character and then cleared, so an escape character at the very end of a line
			// is dropped.
			if (prevChar != 0) {
				switch (prevChar) {
				case '\\':
					// For example "\\" becomes "\", "\n" or "\N" becomes tokens[3], a
					// backslash-quote keeps just the quote outside V1_0, and "\;" keeps ";" only
					// in V1_0. Anything else, such as "\t", keeps both characters.
					if (curChar == '\\') {
						builder.append(curChar);
					} else if (curChar != 'n' && curChar != 'N') {
						if (curChar == '"' && version != FormatVersion.V1_0) {
							builder.append(curChar);
						} else if (curChar == ';' && version == FormatVersion.V1_0) {
							builder.append(curChar);
						} else {
							builder.append(prevChar);
							builder.append(curChar);
						}
					} else {
						builder.append(tokens[3]);
					}
					break;
				// This branch is reached only outside V1_0, because in V1_0 '^' is never stored as
				// prevChar: "^^" becomes "^", "^n" becomes tokens[3], and "^'" becomes a double
				// quote.
				case '^':
					if (curChar == '^') {
						builder.append(curChar);
					} else if (curChar == 'n') {
						builder.append(tokens[3]);
					} else if (curChar == '\'') {
						builder.append('"');
					} else {
						builder.append(prevChar);
						builder.append(curChar);
					}
					break;
				}
				prevChar = 0;
			} else if (curChar != '\\' && (version == FormatVersion.V1_0 || curChar != '^')) {
				// The first unquoted ';' or ':' ends the name and each later one ends a parameter;
				// for example "A;B=c:d" gives name A, parameter B = c and value "d".
				if ((curChar == ';' || curChar == ':') && !quoted) {
					if (name == null) {
						name = builder.toString();
					} else {
						String s = builder.toString();
						if (version == FormatVersion.V1_0) {
							s = StringUtils.normalizeValue(s);
						}
						if (parameters == null) {
							parameters = new Parameters();
						}
						parameters.put(paramName, s);
						paramName = null;
					}
					builder.setLength(0);
					if (curChar == ':') {
						// The value is the untouched rest of the line with no unescaping. break
						// leaves the loop, so later separators belong to the value, and a trailing
						// ':' gives "".
						value = i < length - 1 ? line.substring(i + 1) : "";
						break;
					}
				} else if (curChar == ',' && !quoted && version != FormatVersion.V1_0) {
					if (parameters == null) {
						parameters = new Parameters();
					}
					parameters.put(paramName, builder.toString());
					builder.setLength(0);
				} else if (curChar == '=' && paramName == null) {
					paramName = builder.toString();
					if (version == FormatVersion.V1_0) {
						paramName = StringUtils.normalizeName(paramName);
					}
					builder.setLength(0);
				} else if (curChar == '"' && version != FormatVersion.V1_0) {
					quoted = !quoted;
				} else {
					builder.append(curChar);
				}
			} else {
				prevChar = curChar;
			}
		}
		// A line with no unquoted ':' leaves value null and falls through to the ParseException
		// carrying the line number.
		if (name != null && value != null) {
			if (tokens[1].equalsIgnoreCase(name)) {
				stack.add(value.toUpperCase());
			} else if (tokens[2].equalsIgnoreCase(name)) {
				// Removes the last matching entry and everything above it; with no match the stack
				// is left as it is.
				final int index = stack.lastIndexOf(value.toUpperCase());
				if (index >= 0) {
					stack.subList(index, stack.size()).clear();
				}
			} else if (tokens[0].equalsIgnoreCase(name)) {
				final int index = stack.indexOf(tokens[4]);
				// The version changes only when tokens[4] occurs exactly once on the stack and is
				// its top entry; an unknown version string leaves the line to be returned as
				// normal.
				if (index >= 0 && index == stack.lastIndexOf(tokens[4]) && index == stack.size() - 1) {
					final FormatVersion formatVersion = FormatVersion.get(value);
					if (formatVersion != null) {
						version = formatVersion;
						// Recursing fills pLine from the next line, so an accepted version line is
						// never returned to the caller.
						return read(pLine);
					}
				}
			}
			// Overwrites all three fields; parameters stays null when the line had none.
			pLine.name = name;
			pLine.value = value;
			pLine.parameters = parameters;
			return true;
		}
		throw new ParseException(line, getLineNumber());
	}
}
