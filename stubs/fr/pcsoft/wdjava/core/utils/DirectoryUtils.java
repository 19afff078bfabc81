/* Stand-in for the runtime's platform and folder helpers. */
package fr.pcsoft.wdjava.core.utils;

import android.os.Build;

import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.application.Platform;
import fr.pcsoft.wdjava.core.debug.DebugLog;

import java.io.File;

public final class DirectoryUtils {
	private DirectoryUtils() {
	}

	/** The application's own files folder. */
	public static File getDirectory() {
		return AppContext.getInstance().getFilesDir();
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static Platform getPlatform() {
		return Platform.ANDROID;
	}

	public static void dump(String text) {
		DebugLog.log(text);
	}
}
