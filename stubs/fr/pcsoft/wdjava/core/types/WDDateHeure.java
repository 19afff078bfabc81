/* Stand-in for the runtime's date-time value, written as YYYYMMDD[HHMMSS[CCC]]. */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.PathResolver;
import fr.pcsoft.wdjava.core.WDObjet;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;

public class WDDateHeure extends WDObjet {
	private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS");
	protected LocalDateTime valeur;

	public WDDateHeure() {
		setValeur(PathResolver.toDateTimeString(new Date()));
	}

	public WDDateHeure(String valeur) {
		setValeur(valeur);
	}

	@Override
	public void setValeur(Object valeur) {
		String s = String.valueOf(valeur);
		try {
			this.valeur = s.length() > 17 ? null : LocalDateTime.parse((s + "00000000000000000".substring(s.length() < 8 ? 17 : s.length())), FORMAT);
		} catch (DateTimeParseException e) {
			this.valeur = null;
		}
	}

	public boolean isValid() {
		return valeur != null;
	}

	public double compare(WDDateHeure autre) {
		return valeur.compareTo(autre.valeur);
	}

	public int getYear() {
		return valeur.getYear();
	}

	public int getMonth() {
		return valeur.getMonthValue();
	}

	public int getDay() {
		return valeur.getDayOfMonth();
	}

	public int getDayNumber() {
		return (int) valeur.toLocalDate().toEpochDay();
	}

	/** 1 for Monday to 7 for Sunday. */
	public int getDayOfWeek() {
		return valeur.getDayOfWeek().getValue();
	}

	public long getMillis() {
		return ChronoUnit.MILLIS.between(LocalDateTime.of(1970, 1, 1, 0, 0), valeur);
	}

	public void setDateTime(Calendar calendar) {
		setValeur(PathResolver.toDateTimeString(calendar.getTime()));
	}

	@Override
	public String getString() {
		return valeur == null ? "" : valeur.format(FORMAT);
	}
}
