/* Stand-in for the runtime's ExeInfo: the one piece of information asked for, the version. */
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.types.WDChaineU;

public final class WDAPIExe {
	private WDAPIExe() {
	}

	public static WDObjet exeInfo(String information) {
		return new WDChaineU("VERSION".equals(information) ? WDAppelContexte.getContexte().getProjet().getVersionApplication() : "");
	}
}
