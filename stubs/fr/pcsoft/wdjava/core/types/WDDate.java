/* Stand-in for the runtime's date value (a date-time at midnight). */
package fr.pcsoft.wdjava.core.types;

import java.util.Calendar;

public class WDDate extends WDDateHeure {
	public void setDate(Calendar calendar) {
		setValeur(String.format("%1$tY%1$tm%1$td", calendar));
	}
}
