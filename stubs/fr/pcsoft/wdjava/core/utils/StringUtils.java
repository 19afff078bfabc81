/* Stand-in for the runtime's string helpers: only the members that the runtime's files call. */
package fr.pcsoft.wdjava.core.utils;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Pattern;

public final class StringUtils {
	private StringUtils() {
	}

	/** The key under which names are compared: case folded. */
	public static String normalize(String s) {
		return s.toLowerCase(Locale.ROOT);
	}

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.isEmpty();
	}

	public static boolean isEmpty(String s) {
		return isNullOrEmpty(s);
	}

	public static boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** Every occurrence of search replaced; an empty search leaves the text as it is. */
	public static String replace(String text, String search, String replacement) {
		return search.isEmpty() ? text : text.replace(search, replacement);
	}

	/** %1, %2... replaced by the arguments. */
	public static String format(String pattern, String[] args) {
		for (int i = args.length; i > 0; i--) {
			pattern = pattern.replace("%" + i, args[i - 1]);
		}
		return pattern;
	}

	public static String wildcardToRegex(String wildcard, boolean wholeText) {
		StringBuilder regex = new StringBuilder();
		for (char c : wildcard.toCharArray()) {
			regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
		}
		return wholeText ? regex.toString() : ".*" + regex + ".*";
	}

	public static String escapeRegex(String s, boolean wholeText) {
		return Pattern.quote(s);
	}

	public static String formatDouble(double value, int options) {
		return value == Math.rint(value) ? Long.toString((long) value) : Double.toString(value);
	}

	public static byte[] toBytes(String s) {
		return s.getBytes(StandardCharsets.ISO_8859_1);
	}

	public static String fromBytes(byte[] bytes) {
		return new String(bytes, StandardCharsets.ISO_8859_1);
	}

	public static String normalizeName(String name) {
		return name.trim().toUpperCase(Locale.ROOT);
	}

	public static String normalizeValue(String value) {
		return value.trim();
	}
}
