/* Stand-in for the runtime's parameter passing: a parameter is received as it was given. */
package fr.pcsoft.wdjava.core.application;

import fr.pcsoft.wdjava.core.WDObjet;

public final class WDParametre {
	private WDParametre() {
	}

	public static WDObjet traiterParametre(WDObjet parametre, int rang, boolean local, int type) {
		return parametre;
	}
}
