/* Stand-in for the runtime's date helpers: month lengths, differences and WLanguage masks. */
package fr.pcsoft.wdjava.core.utils;

import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDDuree;

import java.text.DateFormatSymbols;
import java.time.YearMonth;
import java.util.Locale;

public final class DateUtils {
	private DateUtils() {
	}

	public static final class MonthInfo {
		private final int dayCount;

		MonthInfo(int dayCount) {
			this.dayCount = dayCount;
		}

		public int getDayCount() {
			return dayCount;
		}
	}

	public static MonthInfo getMonthInfo(int year, int month) {
		return new MonthInfo(YearMonth.of(year, month).lengthOfMonth());
	}

	/** Milliseconds from the first to the second. */
	public static long difference(WDDateHeure from, WDDateHeure to) {
		return to.getMillis() - from.getMillis();
	}

	public static String format(WDDateHeure value, String mask) {
		String time = value.getString();
		return format(mask, value.getYear(), value.getMonth(), value.getDay(), Integer.parseInt(time.substring(8, 10)),
				Integer.parseInt(time.substring(10, 12)), Integer.parseInt(time.substring(12, 14)), Integer.parseInt(time.substring(14, 17)));
	}

	public static String format(WDDateHeure value, String mask, boolean unused) {
		return format(value, mask);
	}

	public static String format(WDDuree value, String mask) {
		return format(mask, 0, 0, value.getDays(), value.getHours(), value.getMinutes(), value.getSeconds(), value.getMilliseconds());
	}

	/** YYYY, YY, MMMM, MMM, MM, M, DD, D, HH, mm, SS, CCC: each run of a letter gives its field. */
	private static String format(String mask, int y, int mo, int d, int h, int mi, int s, int ms) {
		DateFormatSymbols symbols = DateFormatSymbols.getInstance(Locale.FRENCH);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < mask.length();) {
			char c = mask.charAt(i);
			int n = 1;
			while (i + n < mask.length() && mask.charAt(i + n) == c) {
				n++;
			}
			switch (c) {
				case 'Y': out.append(n == 2 ? String.format("%02d", y % 100) : String.valueOf(y)); break;
				case 'M': out.append(n >= 4 ? symbols.getMonths()[mo - 1] : n == 3 ? symbols.getShortMonths()[mo - 1] : String.format("%0" + n + "d", mo)); break;
				case 'D': out.append(String.format("%0" + n + "d", d)); break;
				case 'H': out.append(String.format("%0" + n + "d", h)); break;
				case 'm': out.append(String.format("%0" + n + "d", mi)); break;
				case 'S': out.append(String.format("%0" + n + "d", s)); break;
				case 'C': out.append(String.format("%03d", ms).substring(0, Math.min(n, 3))); break;
				default: out.append(mask, i, i + n);
			}
			i += n;
		}
		return out.toString();
	}
}
