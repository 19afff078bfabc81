/* Stand-in for the runtime's ErreurInfo: the text of the last error. */
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDChaineU;

public final class WDAPIVM {
	private WDAPIVM() {
	}

	public static WDObjet erreurInfo(int information) {
		return new WDChaineU(WDErreurManager.getDerniereErreur());
	}
}
