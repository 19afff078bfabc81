/* Stand-in for the runtime's Email type: the parts of a message that the project reads (its subject). */
package fr.pcsoft.wdjava.email;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;

public class WDEmail extends WDObjet {
	private final WDChaineU sujet = new WDChaineU();

	@Override
	public WDObjet getProp(EWDPropriete propriete) {
		return propriete == EWDPropriete.PROP_SUJET ? sujet : NULL;
	}
}
