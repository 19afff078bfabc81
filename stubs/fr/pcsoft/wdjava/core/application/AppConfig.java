/* Stand-in for the runtime's configuration: no entry is set, each read gives its default. */
package fr.pcsoft.wdjava.core.application;

public final class AppConfig {
	private AppConfig() {
	}

	public static boolean getBoolean(ConfigSection section, String key, boolean defaultValue) {
		return defaultValue;
	}
}
