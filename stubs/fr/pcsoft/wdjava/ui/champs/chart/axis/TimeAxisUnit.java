/* Stand-in for the runtime's units of a time axis, smallest first: length, calendar field and the steps a label may take. */
package fr.pcsoft.wdjava.ui.champs.chart.axis;

import java.util.Calendar;

public enum TimeAxisUnit {
	MILLISECOND(1L, Calendar.MILLISECOND, 1, 2, 5, 10, 20, 50, 100, 200, 500),
	SECOND(1000L, Calendar.SECOND, 1, 2, 5, 10, 15, 30),
	MINUTE(60000L, Calendar.MINUTE, 1, 2, 5, 10, 15, 30),
	HOUR(3600000L, Calendar.HOUR_OF_DAY, 1, 2, 3, 6, 12),
	DAY_OF_MONTH(86400000L, Calendar.DAY_OF_MONTH, 1, 2, 7, 14),
	MONTH(2592000000L, Calendar.MONTH, 1, 2, 3, 6),
	YEAR(31536000000L, Calendar.YEAR, 1, 2, 5, 10, 20, 50, 100);

	private final long millisPerUnit;
	private final int calendarField;
	private final int[] possibleSteps;

	TimeAxisUnit(long millisPerUnit, int calendarField, int... possibleSteps) {
		this.millisPerUnit = millisPerUnit;
		this.calendarField = calendarField;
		this.possibleSteps = possibleSteps;
	}

	public long getMillisPerUnit() {
		return millisPerUnit;
	}

	public int getCalendarField() {
		return calendarField;
	}

	public int[] getPossibleSteps() {
		return possibleSteps;
	}

	/** The next larger unit (the year stays the year). */
	public TimeAxisUnit next() {
		return values()[Math.min(ordinal() + 1, YEAR.ordinal())];
	}
}
