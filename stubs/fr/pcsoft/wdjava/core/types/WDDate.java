package fr.pcsoft.wdjava.core.types;

import java.util.Calendar;

/** Stand-in for the runtime's date value (a date-time at midnight). */
public class WDDate extends WDDateHeure {
	public void setDate(Calendar calendar) {
		setValeur(String.format("%1$tY%1$tm%1$td", calendar));
	}
}
