/* Stand-in for the runtime's structure: its generated member table, and a JSON object read into its members by name. */
package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDProjet;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public abstract class WDStructure extends WDClasse {
	protected fr.pcsoft.wdjava.core.WDObjet getMembreByName(String nom) {
		return null;
	}

	protected boolean getMembreByIndex(int index, Membre membre) {
		return false;
	}

	protected WDPropriete getProprieteByName(String nom) {
		return null;
	}

	protected WDPropriete getProprieteByIndex(int index) {
		return null;
	}

	public abstract WDProjet getProjet();

	public abstract IWDEnsembleElement getEnsemble();

	/** Each member of the structure that the JSON object names takes that value. */
	public void lireJSON(String json) throws JSONException {
		JSONObject objet = new JSONObject(json);
		for (Iterator<String> noms = objet.keys(); noms.hasNext();) {
			String nom = noms.next();
			fr.pcsoft.wdjava.core.WDObjet membre = getMembreByName(nom);
			if (membre != null) {
				membre.setValeur(objet.get(nom).toString());
			}
		}
	}
}
