/* Stand-in for the runtime's storage settings: the external storage path. */
package fr.pcsoft.wdjava.storage.settings;

import android.os.Environment;

import fr.pcsoft.wdjava.core.exception.CoreException;

public final class SettingsProvider {
	private static final SettingsProvider INSTANCE = new SettingsProvider();

	public static SettingsProvider getInstance() {
		return INSTANCE;
	}

	public String getPath() throws CoreException {
		return Environment.getExternalStorageDirectory().getPath();
	}
}
