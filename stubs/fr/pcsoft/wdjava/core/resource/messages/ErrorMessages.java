/* Stand-in for the runtime's message table: a message is its key with its %1.. arguments filled in. */
package fr.pcsoft.wdjava.core.resource.messages;

import fr.pcsoft.wdjava.core.utils.StringUtils;

import java.util.Locale;

public final class ErrorMessages {
	public static final ErrorMessages INSTANCE = new ErrorMessages();

	private ErrorMessages() {
	}

	public static String getMessage(String key, String... args) {
		return StringUtils.format(key, args);
	}

	public static String format(String pattern, String[] args) {
		return StringUtils.format(pattern, args);
	}

	public static Locale getLocale() {
		return Locale.getDefault();
	}
}
