/* Stand-in for the runtime's WLanguage context: MoiMême is the element whose code runs. */
package fr.pcsoft.wdjava.core.context;

import fr.pcsoft.wdjava.core.WDObjet;

public final class WDContexte {
	private WDContexte() {
	}

	public static WDObjet getMoiMeme() {
		return WDAppelContexte.getContexte().getCurrentElement();
	}
}
