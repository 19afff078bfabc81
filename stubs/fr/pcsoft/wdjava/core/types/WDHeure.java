/* Stand-in for the runtime's time value (a date-time whose time part is read). */
package fr.pcsoft.wdjava.core.types;

import java.util.Calendar;

public class WDHeure extends WDDateHeure {
	public void setTime(Calendar calendar) {
		setDateTime(calendar);
	}
}
