/* Stand-in for the runtime's base of a web service duration type. */
package fr.pcsoft.wdjava.ws.soap;

import fr.pcsoft.wdjava.core.WDObjet;

public abstract class DurationBase {
	public boolean parse(Object nodeValue) {
		return true;
	}

	public void load(WDObjet valeurWLangage) {
	}

	public abstract void reset();

	public abstract WDObjet toWDDuree();

	public abstract Class getJavaClass();

	public abstract void release();

	public abstract Object getSelf();
}
