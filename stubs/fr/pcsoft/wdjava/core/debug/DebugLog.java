/* Stand-in for the runtime's debug log: writes to Android's log. */
package fr.pcsoft.wdjava.core.debug;

import android.util.Log;

public final class DebugLog {
	private static final String TAG = "WDJava";

	private DebugLog() {
	}

	public static void log(String message) {
		Log.d(TAG, message);
	}

	public static void warning(String message) {
		Log.w(TAG, message);
	}

	public static void error(String message) {
		Log.e(TAG, message);
	}

	public static void error(String message, Throwable e) {
		Log.e(TAG, message, e);
	}

	public static void logException(String message, Throwable e) {
		Log.e(TAG, message, e);
	}

	public static void check(long value, long unexpected, String message) {
		if (value == unexpected) {
			Log.w(TAG, message);
		}
	}

	public static void checkNotNull(Object value, String message) {
		if (value == null) {
			Log.w(TAG, message);
		}
	}
}
