/* Stand-in for the runtime's JSONVersVariable on a structure; false, with the error text set, for text that isn't a JSON object. */
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.poo.WDStructure;
import fr.pcsoft.wdjava.core.types.WDBooleen;

import org.json.JSONException;

public final class WDAPIJSON {
	private WDAPIJSON() {
	}

	public static WDObjet jsonVersVariable(WDObjet json, WDObjet variable) {
		try {
			variable.checkType(WDStructure.class).lireJSON(json.getString());
			return new WDBooleen(true);
		} catch (JSONException e) {
			WDErreurManager.reportError(e.getMessage());
			return new WDBooleen(false);
		}
	}
}
