/* Stand-in for the runtime's path helpers. */
package fr.pcsoft.wdjava.file;

import java.io.File;

public final class FileUtils {
	private FileUtils() {
	}

	/** The part of a path that the mask asks for; 12 (name and extension) is the one called. */
	public static String getPathPart(String path, int mask) {
		return path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
	}

	public static File toFile(String path) {
		return new File(normalizePath(path));
	}

	public static String normalizePath(String path) {
		return path.replace('\\', '/');
	}
}
