/* Stand-in for the runtime's currency value: a decimal number. */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

import java.math.BigDecimal;

public class WDMonetaire extends WDObjet {
	private final BigDecimal valeur;

	public WDMonetaire(String valeur) {
		this.valeur = new BigDecimal(valeur.trim());
	}

	@Override
	public String getString() {
		return valeur.stripTrailingZeros().toPlainString();
	}
}
