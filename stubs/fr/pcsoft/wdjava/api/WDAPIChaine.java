/* Stand-in for the runtime's string functions. */
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDTuple;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;

import java.util.regex.Pattern;

public final class WDAPIChaine {
	private WDAPIChaine() {
	}

	public static WDObjet chaineCommencePar(WDObjet chaine, WDObjet debut) {
		return new WDBooleen(chaine.getString().startsWith(debut.getString()));
	}

	/** The string without the given number of characters from the position (counted from 1). */
	public static WDObjet chaineSupprime(WDObjet chaine, WDObjet position, int longueur) {
		String s = chaine.getString();
		int debut = Math.min(s.length(), Math.max(0, (int) position.getDouble() - 1));
		return new WDChaineU(s.substring(0, debut) + s.substring(Math.min(s.length(), debut + longueur)));
	}

	/** The pieces between the separators, one per variable of a multiple assignment. */
	public static WDObjet chaineDecoupe(WDObjet chaine, WDObjet separateur) {
		String[] morceaux = chaine.getString().split(Pattern.quote(separateur.getString()), -1);
		WDObjet[] valeurs = new WDObjet[morceaux.length];
		for (int i = 0; i < morceaux.length; i++) {
			valeurs[i] = new WDChaineU(morceaux[i]);
		}
		return new WDTuple(valeurs);
	}

	public static WDObjet remplace(WDObjet chaine, WDObjet ancienne, WDObjet nouvelle, int options) {
		return new WDChaineU(chaine.getString().replace(ancienne.getString(), nouvelle.getString()));
	}
}
