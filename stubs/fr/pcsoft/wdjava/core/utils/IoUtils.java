/* Stand-in for the runtime's I/O helpers. */
package fr.pcsoft.wdjava.core.utils;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
	private IoUtils() {
	}

	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
			// nothing to do
		}
	}
}
