/* Stand-in for the runtime's conversion helpers (names, numbers, bytes, dates, durations). */
package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.core.types.WDDuree;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

public final class PathResolver {
	private PathResolver() {
	}

	/** The file name of a path, without its extension. */
	public static String getName(String path, String extension) {
		String name = path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/** Base64 text of an XML node into the raw bytes held as a string (one char per byte). */
	public static String fromXml(String base64) {
		return new String(Base64.getMimeDecoder().decode(base64.trim()), StandardCharsets.ISO_8859_1);
	}

	public static String toXml(String bytes) {
		return Base64.getEncoder().encodeToString(bytes.getBytes(StandardCharsets.ISO_8859_1));
	}

	public static String formatNumber(int value, int digits) {
		return String.format("%0" + digits + "d", value);
	}

	public static WDDuree toDuree(WDObjet value) {
		if (value instanceof WDDuree) {
			return (WDDuree) value;
		}
		WDDuree duree = new WDDuree();
		duree.setValeur(value.getString());
		return duree;
	}

	public static WDDuree toDuration(long millis, String format) {
		WDDuree duree = new WDDuree();
		duree.setValeur(millis);
		return duree;
	}

	public static byte[] stringToBytes(String s) {
		return s.getBytes(StandardCharsets.ISO_8859_1);
	}

	public static String bytesToString(byte[] bytes) {
		return new String(bytes, StandardCharsets.ISO_8859_1);
	}

	public static int stringToInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static double toDouble(String s) {
		return WDObjet.toDouble(s);
	}

	public static String toDateTimeString(Date date) {
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(date);
	}
}
