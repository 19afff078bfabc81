/* Stand-in for the runtime's base value type (a WLanguage value): only the members that the project calls. */
package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.core.types.WDChaineU;

import java.math.BigDecimal;

public class WDObjet {
	public static final WDObjet NULL = new WDObjet();

	public void setValeur(Object valeur) {
	}

	public String getString() {
		return "";
	}

	public boolean getBoolean() {
		return getDouble() != 0;
	}

	public double getDouble() {
		return toDouble(getString());
	}

	public BigDecimal getBigDecimal() {
		return new BigDecimal(getString().trim().replace(',', '.'));
	}

	public boolean opEgal(Object valeur) {
		if (valeur instanceof Boolean) {
			return getBoolean() == (Boolean) valeur;
		}
		if (valeur instanceof Number) {
			return getDouble() == ((Number) valeur).doubleValue();
		}
		return getString().equals(String.valueOf(valeur));
	}

	public boolean opDiff(Object valeur) {
		return !opEgal(valeur);
	}

	public boolean opSupEgal(Object valeur) {
		return getDouble() >= toDouble(String.valueOf(valeur));
	}

	public WDObjet opPlus(Object valeur) {
		return new WDChaineU(getString() + valeur);
	}

	public WDObjet getProp(EWDPropriete propriete) {
		return NULL;
	}

	public <T> T checkType(Class<T> type) {
		return type.isInstance(this) ? type.cast(this) : null;
	}

	public boolean isMemoBinaire() {
		return false;
	}

	public byte[] getDonneeBinaire() {
		return null;
	}

	@Override
	public String toString() {
		return getString();
	}

	protected static double toDouble(String s) {
		try {
			return Double.parseDouble(s.trim().replace(',', '.'));
		} catch (NumberFormatException e) {
			return s.equals("true") ? 1 : 0;
		}
	}
}
