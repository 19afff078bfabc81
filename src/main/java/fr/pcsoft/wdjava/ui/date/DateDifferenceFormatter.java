/*
 * Turns a date-time string into a relative phrase about its distance from the current date.
 * formatElapsed parses the input, works out year, month, week, day, hour, minute and second gaps,
 * and has buildUnitLabel pick a linguistic template from the first matching gap. replaceUnitTokens
 * then rewrites the template's markers and recomputes the counters so that a finer unit holds only
 * the remainder. Finally StringUtils.format fills the seven counters into the template. Every
 * counter, flag and date object is instance state that is reused from call to call.
 */
package fr.pcsoft.wdjava.ui.date;

import fr.pcsoft.wdjava.core.PathResolver;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.resource.messages.ErrorMessages;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDDuree;
import fr.pcsoft.wdjava.core.utils.DateUtils;
import fr.pcsoft.wdjava.core.utils.StringUtils;

import java.util.Date;

public class DateDifferenceFormatter
{
	/**
	 * Named constants used as indices into formatTokens and the linguistic table; each value
	 * equals its name.
	 */
	private final static int TEN = 10;
	private final static int TWENTY_ONE = 21;
	private final static int FIFTEEN = 15;
	private final static int SIX = 6;
	private final static int FOURTEEN = 14;
	private final static int ONE = 1;
	private final static int TWENTY_TWO = 22;
	private final static int TWO = 2;
	private final static int THIRTEEN = 13;
	private final static int ELEVEN = 11;
	private final static int FOUR = 4;
	private final static int ZERO = 0;
	private final static int THREE = 3;
	private final static int SEVENTEEN = 17;
	private final static int TWENTY_THREE = 23;
	private final static int SIXTEEN = 16;
	private final static int TWENTY = 20;
	private final static int EIGHTEEN = 18;
	private final static int FIVE = 5;
	private final static int NINE = 9;
	private final static int NINETEEN = 19;
	private final static int EIGHT = 8;
	private final static int TWELVE = 12;
	private final static int SEVEN = 7;

	/**
	 * Markers searched for in templates by replaceUnitTokens, built once when the class loads.
	 */
	@SuppressWarnings("UnusedAssignment")
	private static final String leadingMarkerA = decryptChars(toPaddedChars(""));
	@SuppressWarnings("UnusedAssignment")
	private static final String trailingMarkerA = decryptChars(toPaddedChars(""));
	@SuppressWarnings("UnusedAssignment")
	private static final String trailingMarkerB = decryptChars(toPaddedChars(""));
	@SuppressWarnings("UnusedAssignment")
	private static final String leadingMarkerC = decryptChars(toPaddedChars(""));
	@SuppressWarnings("UnusedAssignment")
	private static final String trailingMarkerC = decryptChars(toPaddedChars(""));
	@SuppressWarnings("UnusedAssignment")
	private static final String leadingMarkerE = decryptChars(toPaddedChars(""));
	@SuppressWarnings("UnusedAssignment")
	private static final String leadingMarkerF = decryptChars(toPaddedChars(""));
	@SuppressWarnings("UnusedAssignment")
	private static final String leadingMarkerD = decryptChars(toPaddedChars(""));
	@SuppressWarnings("UnusedAssignment")
	private static final String leadingMarkerB = decryptChars(toPaddedChars(""));

	/**
	 * Ten strings: EIGHT is the duration format, NINE is the prefix of the error key, and the rest
	 * replace markers.
	 */
	private static final String[] formatTokens = new String[]{decryptChars(toPaddedChars("")), decryptChars(toPaddedChars("")), decryptChars(toPaddedChars("")), decryptChars(toPaddedChars("")), decryptChars(toPaddedChars("")), decryptChars(toPaddedChars("")), decryptChars(toPaddedChars("")), decryptChars(toPaddedChars("")), decryptChars(toPaddedChars("")), decryptChars(toPaddedChars(""))};

	private int yearDifference = ZERO;
	private int monthDifference = ZERO;
	private int weekCount = ZERO;
	private int remainingDays = ZERO;
	private long hourCount = 0l;
	private long minuteCount = 0l;
	private long secondCount = 0l;
	/**
	 * Set by replaceUnitTokens: true when the leading unit's count is 2 or more.
	 */
	private boolean pluralFlag = true;
	/**
	 * True when the current date compares greater than the input; it chooses which template
	 * indices buildUnitLabel uses and which branch the day arithmetic takes.
	 */
	private boolean reversedFlag = false;
	private WDDateHeure currentDate = null;
	private WDDateHeure inputDate = null;
	private WDDuree durationValue = null;

	public DateDifferenceFormatter()
	{
		super();
	}

	/**
	 * Splits computeDaysBetween's result into weeks and days: 17 days become 2 weeks and 3 days.
	 */
	private final void splitDaysIntoWeeks()
	{
		resetCounters();
		int days = computeDaysBetween();
		weekCount = days / 7;
		remainingDays = days - weekCount * 7;
	}

	/**
	 * Counts whole months as month + year × 12, which is also stored in monthDifference, and
	 * returns the leftover days. If the earlier date's month has 31 days, day 25 against day 10
	 * two months later gives 1 month and |25 − 31| + 10 = 16 days.
	 */
	private final int computeDaysBetween()
	{
		int monthGap = Math.abs(currentDate.getMonth() + currentDate.getYear() * 12 - (inputDate.getMonth() + inputDate.getYear() * 12));
		if (monthGap == 0)
		{
			monthDifference = monthGap;
			return Math.abs(currentDate.getDay() - inputDate.getDay());
		}
		monthGap--;
		if (reversedFlag)
		{
			if (currentDate.getDay() < inputDate.getDay())
			{
				monthDifference = monthGap;
				return Math.abs(inputDate.getDay() - DateUtils.getMonthInfo(inputDate.getYear(), inputDate.getMonth()).getDayCount()) + currentDate.getDay();
			}
			if (inputDate.getDay() == currentDate.getDay())
			{
				monthDifference = ++monthGap;
				return ZERO;
			}
			monthDifference = ++monthGap;
			return Math.abs(inputDate.getDay() - currentDate.getDay());
		}

		if (currentDate.getDay() > inputDate.getDay())
		{
			monthDifference = monthGap;
			return Math.abs(currentDate.getDay() - DateUtils.getMonthInfo(currentDate.getYear(), currentDate.getMonth()).getDayCount()) + inputDate.getDay();
		}
		if (currentDate.getDay() == inputDate.getDay())
		{
			monthDifference = ++monthGap;
			return ZERO;
		}
		monthDifference = ++monthGap;
		return Math.abs(inputDate.getDay() - currentDate.getDay());
	}

	public final String formatElapsed(String input)
	{
		// Date objects are created once and later refilled, so repeated calls allocate nothing
		// new.
		if (inputDate == null)
		{
			inputDate = new WDDateHeure(input);
		}
		else
		{
			inputDate.setValeur(input);
		}

		if (inputDate.isValid())
		{
			// The first call keeps the WDDateHeure constructor's value; later calls refresh it
			// from new Date().
			if (currentDate == null)
			{
				currentDate = new WDDateHeure();
			}
			else
			{
				currentDate.setValeur(PathResolver.toDateTimeString(new Date()));
			}

			reversedFlag = currentDate.compare(inputDate) > 0d;

			// This is the difference between calendar years, not whole years elapsed;
			// computeRemainingDays corrects it when needed.
			yearDifference = Math.abs(currentDate.getYear() - inputDate.getYear());

			int inputOrdinal = inputDate.getDayNumber();
			int currentOrdinal = currentDate.getDayNumber();
			// This is the whole day-number gap, not yet split into weeks.
			remainingDays = Math.abs(inputOrdinal - currentOrdinal);

			// Inputs of 8 characters or fewer that fall on the current day return entry 23 without
			// further counting.
			if (remainingDays == 0 && input.length() <= 8)
			{
				return getLinguisticString(TWENTY_THREE);
			}

			monthDifference = Math.abs(currentDate.getMonth() + currentDate.getYear() * 12 - (inputDate.getMonth() + inputDate.getYear() * 12));

			// Each day number is moved back to its week's first day, so weekCount counts week
			// starts crossed: days 100 (weekday 3) and 110 (weekday 6) become 98 and 105, giving
			// 1.
			int inputStart = inputDate.getDayOfWeek();
			int adjustedInputOrdinal = inputStart != 1 ? inputOrdinal - inputStart + 1 : inputOrdinal;

			int currentStart = currentDate.getDayOfWeek();
			int adjustedCurrentOrdinal = currentStart != 1 ? currentOrdinal - currentStart + 1 : currentOrdinal;

			weekCount = Math.abs(adjustedInputOrdinal - adjustedCurrentOrdinal) / 7;

			// Seconds, minutes and hours are floored totals of the whole duration, not remainders.
			durationValue = PathResolver.toDuration(DateUtils.difference(inputDate, currentDate), formatTokens[EIGHT]);
			secondCount = Math.abs(durationValue.getDuree()) / 1000l;
			minuteCount = secondCount / 60;
			hourCount = minuteCount / 60;

			String label = buildUnitLabel();
			if (StringUtils.isEmpty(label))
			{
				return input;
			}

			label = replaceUnitTokens(label);

			if (label.indexOf(formatTokens[SEVEN]) > 0)
			{
				label = StringUtils.replace(label, formatTokens[SEVEN], pluralFlag ? "" : "");
			}

			// Placeholder order: years, months, weeks, days, hours, minutes, seconds.
			return StringUtils.format(label, new String[]{String.valueOf(yearDifference), String.valueOf(monthDifference), String.valueOf(weekCount), String.valueOf(remainingDays), String.valueOf(hourCount), String.valueOf(minuteCount), String.valueOf(secondCount)});
		}
		return input;
	}

	/**
	 * Markers are checked from years down to seconds, and the first match decides which units the
	 * phrase shows. The helper called in each branch resets every counter before refilling only
	 * the ones shown, so no stale value from another unit gets formatted.
	 */
	private final String replaceUnitTokens(String label)
	{
		if (label.indexOf(leadingMarkerA) >= 0 || label.indexOf(leadingMarkerB) >= 0)
		{
			label = StringUtils.replace(label, leadingMarkerA, formatTokens[THREE]);
			label = StringUtils.replace(label, leadingMarkerB, formatTokens[THREE]);
			if (label.indexOf(trailingMarkerC) >= 0)
			{
				label = StringUtils.replace(label, trailingMarkerC, formatTokens[SIX]);
				splitRemainingDays();
			}
			pluralFlag = !(yearDifference < 2);
		}
		else if (label.indexOf(trailingMarkerC) >= 0)
		{
			label = StringUtils.replace(label, trailingMarkerC, formatTokens[SIX]);
			if (label.indexOf(leadingMarkerE) >= 0)
			{
				label = StringUtils.replace(label, leadingMarkerE, formatTokens[ONE]);
				splitDaysIntoWeeks();
			}
			pluralFlag = !(monthDifference < 2);
		}
		else if (label.indexOf(leadingMarkerE) >= 0)
		{
			label = StringUtils.replace(label, leadingMarkerE, formatTokens[ONE]);
			if (label.indexOf(leadingMarkerF) >= 0 || label.indexOf(trailingMarkerA) >= 0)
			{
				label = StringUtils.replace(label, leadingMarkerF, formatTokens[FOUR]);
				label = StringUtils.replace(label, trailingMarkerA, formatTokens[FOUR]);
				splitDaysInPlace();
			}
			pluralFlag = !(weekCount < 2);
		}
		else if (label.indexOf(leadingMarkerF) >= 0 || label.indexOf(trailingMarkerA) >= 0)
		{
			label = StringUtils.replace(label, leadingMarkerF, formatTokens[FOUR]);
			label = StringUtils.replace(label, trailingMarkerA, formatTokens[FOUR]);
			if (label.indexOf(leadingMarkerC) >= 0)
			{
				label = StringUtils.replace(label, leadingMarkerC, formatTokens[FIVE]);
			}
			computeHoursOnly();
			pluralFlag = !(remainingDays < 2);
		}
		else if (label.indexOf(leadingMarkerC) >= 0)
		{
			label = StringUtils.replace(label, leadingMarkerC, formatTokens[FIVE]);
			if (label.indexOf(leadingMarkerD) >= 0)
			{
				label = StringUtils.replace(label, leadingMarkerD, formatTokens[ZERO]);
			}
			computeHoursFromDuration();
			pluralFlag = !(hourCount < 2);
		}
		else if (label.indexOf(leadingMarkerD) >= 0)
		{
			label = StringUtils.replace(label, leadingMarkerD, formatTokens[ZERO]);
			if (label.indexOf(trailingMarkerB) >= 0)
			{
				label = StringUtils.replace(label, trailingMarkerB, formatTokens[TWO]);
			}
			computeSecondsFromDuration();
			pluralFlag = !(minuteCount < 2);
		}
		else
		{
			if (label.indexOf(trailingMarkerB) >= 0)
			{
				label = StringUtils.replace(label, trailingMarkerB, formatTokens[TWO]);
			}
			computeSecondsFromDuration();
			pluralFlag = !(secondCount < 2);
		}
		return label;
	}

	/**
	 * remainingDays == 1 is tested before any time gap, so two dates one day number apart pick
	 * entry 7 or 15 even when they are under 24 hours apart. A zero-second gap picks 11 in both
	 * directions. In every other case reversedFlag picks the lower index and otherwise the higher
	 * one.
	 */
	private final String buildUnitLabel()
	{
		int labelIndex;
		if (remainingDays == 1)
		{
			labelIndex = reversedFlag ? SEVEN : FIFTEEN;
		}
		else if (secondCount == 0)
		{
			labelIndex = ELEVEN;
		}
		else if (secondCount < 60)
		{
			labelIndex = reversedFlag ? TEN : TWELVE;
		}
		else if (minuteCount < 60)
		{
			labelIndex = reversedFlag ? NINE : THIRTEEN;
		}
		else if (hourCount < 24)
		{
			labelIndex = reversedFlag ? EIGHT : FOURTEEN;
		}
		else if (remainingDays > 1 && weekCount == 0)
		{
			labelIndex = reversedFlag ? SIX : SIXTEEN;
		}
		else if (weekCount == 1)
		{
			labelIndex = reversedFlag ? FIVE : SEVENTEEN;
		}
		else if (weekCount > 1 && monthDifference == 0)
		{
			labelIndex = reversedFlag ? FOUR : EIGHTEEN;
		}
		else if (monthDifference == 1)
		{
			labelIndex = reversedFlag ? THREE : NINETEEN;
		}
		else if (monthDifference > 1 && yearDifference == 0)
		{
			labelIndex = reversedFlag ? TWO : TWENTY;
		}
		else if (yearDifference == 1)
		{
			labelIndex = !reversedFlag ? TWENTY_ONE : ONE;
		}
		else
		{
			labelIndex = reversedFlag ? ZERO : TWENTY_TWO;
		}
		return getLinguisticString(labelIndex);
	}

	/**
	 * Drops the year count by one when the input's month and day haven't been reached in the
	 * direction of travel. It returns 0 while whole years remain; otherwise it returns
	 * computeDaysBetween's days.
	 */
	private final int computeRemainingDays()
	{
		int years = yearDifference;
		resetCounters();

		if (years == 0)
		{
			yearDifference = ZERO;
			return computeDaysBetween();
		}

		if (reversedFlag)
		{
			if (inputDate.getMonth() == currentDate.getMonth() && inputDate.getDay() <= currentDate.getDay() || inputDate.getMonth() < currentDate.getMonth())
			{
				yearDifference = years;
				monthDifference = Math.abs(inputDate.getMonth() - currentDate.getMonth());
			}
			else
			{
				yearDifference = --years;
				if (yearDifference == ZERO)
				{
					return computeDaysBetween();
				}
				// Traced: input month 11 and current month 2 give 12 − 11 + 1 + 1 = 3.
				monthDifference = 12 - inputDate.getMonth() + ONE + Math.abs(1 - currentDate.getMonth());
			}
			return ZERO;
		}

		if (inputDate.getMonth() == currentDate.getMonth() && inputDate.getDay() >= currentDate.getDay() || inputDate.getMonth() > currentDate.getMonth())
		{
			yearDifference = years;
			monthDifference = Math.abs(inputDate.getMonth() - currentDate.getMonth());
			return ZERO;
		}

		yearDifference = --years;
		if (yearDifference == ZERO)
		{
			return computeDaysBetween();
		}
		// Traced: input month 2 and current month 11 give 2 + |11 − 12| = 3.
		monthDifference = inputDate.getMonth() + Math.abs(currentDate.getMonth() - 12);
		return ZERO;
	}

	/**
	 * Reads entry index of linguistic table 2; a missing entry formats an error message keyed by
	 * formatTokens[NINE] plus the index.
	 */
	public String getLinguisticString(int index)
	{
		Object translation = WDAppelContexte.getContexte().getLinguisticOptions().getOptionLinguistique(2, index);
		if (translation == null)
		{
			return ErrorMessages.format(formatTokens[NINE] + index, new String[0]);
		}
		return translation.toString();
	}

	/**
	 * Weeks are split out only when no whole year remains.
	 */
	private final void splitRemainingDays()
	{
		resetCounters();
		int days = computeRemainingDays();
		if (yearDifference != 0)
		{
			return;
		}
		weekCount = days / 7;
		remainingDays = days - weekCount * 7;
	}

	/**
	 * Total hours include days × 24, and minutes stay as a remainder.
	 */
	private final void computeHoursFromDuration()
	{
		resetCounters();
		hourCount = Math.abs(durationValue.getHours()) + Math.abs(durationValue.getDays()) * 24;
		minuteCount = Math.abs(durationValue.getMinutes());
	}

	private final void splitDaysInPlace()
	{
		int days = remainingDays;
		resetCounters();
		weekCount = days / 7;
		remainingDays = days - weekCount * 7;
	}

	/**
	 * Keeps the day count, and hours are only the duration's hour part.
	 */
	private final void computeHoursOnly()
	{
		int days = remainingDays;
		resetCounters();
		remainingDays = days;
		hourCount = Math.abs(durationValue.getHours());
	}

	/**
	 * Total minutes fold in days and hours, and seconds stay as a remainder.
	 */
	private final void computeSecondsFromDuration()
	{
		resetCounters();
		minuteCount = Math.abs(durationValue.getMinutes()) + (Math.abs(durationValue.getDays()) * 24 + Math.abs(durationValue.getHours())) * 60;
		secondCount = Math.abs(durationValue.getSeconds());
	}

	private final void resetCounters()
	{
		yearDifference = ZERO;
		monthDifference = ZERO;
		weekCount = ZERO;
		remainingDays = ZERO;
		hourCount = 0l;
		minuteCount = 0l;
		secondCount = 0l;
	}

	private static String decryptChars(char[] chars)
	{
		int length = chars.length;
		for (int index = 0; length > index; index++)
		{
			char ch = chars[index];
			switch (index % 5)
			{
				case 0:
				{
					ch ^= 103;
					break;
				}
				case 1:
				{
					ch ^= 105;
					break;
				}
				case 2:
				{
					ch ^= 41;
					break;
				}
				case 3:
				{
					ch ^= 55;
					break;
				}
				default:
				{
					ch ^= 113;
				}
			}
			chars[index] = ch;
		}
		return new String(chars).intern();
	}

	private static char[] toPaddedChars(String obfuscated)
	{
		char[] chars = obfuscated.toCharArray();
		if (chars.length == 1)
		{
			chars[0] ^= 113;
		}
		return chars;
	}
}
