/* Stand-in for the runtime's instance of a type: a variable that holds an object. */
package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;

public class WDInstance extends WDObjet {
	private final WDObjet objet;

	public WDInstance(WDObjet objet) {
		this.objet = objet;
	}

	@Override
	public WDObjet getProp(EWDPropriete propriete) {
		return objet.getProp(propriete);
	}

	@Override
	public <T> T checkType(Class<T> type) {
		T resultat = super.checkType(type);
		return resultat != null ? resultat : objet.checkType(type);
	}
}
