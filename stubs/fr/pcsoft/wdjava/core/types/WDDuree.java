/* Stand-in for the runtime's duration value, held in milliseconds. */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

public class WDDuree extends WDObjet {
	private long duree;

	public WDDuree() {
	}

	public WDDuree(int jours, int heures, int minutes, int secondes, int millisecondes, int signe) {
		duree = signe * ((((jours * 24L + heures) * 60 + minutes) * 60 + secondes) * 1000 + millisecondes);
	}

	@Override
	public void setValeur(Object valeur) {
		duree = valeur instanceof Number ? ((Number) valeur).longValue() : (long) toDouble(String.valueOf(valeur));
	}

	public long getDuree() {
		return duree;
	}

	public int getDays() {
		return (int) (Math.abs(duree) / 86400000L);
	}

	public int getHours() {
		return (int) (Math.abs(duree) / 3600000L % 24);
	}

	public int getMinutes() {
		return (int) (Math.abs(duree) / 60000L % 60);
	}

	public int getSeconds() {
		return (int) (Math.abs(duree) / 1000L % 60);
	}

	public int getMilliseconds() {
		return (int) (Math.abs(duree) % 1000);
	}

	public boolean isNegative() {
		return duree < 0;
	}

	@Override
	public String getString() {
		return Long.toString(duree);
	}
}
