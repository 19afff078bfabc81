/* Stand-in for the runtime's listener that plays a window's transition over its activity's life. */
package fr.pcsoft.wdjava.ui.animation;

import fr.pcsoft.wdjava.ui.activite.ActiviteFenetre;

public class TransitionListener {
	private final int code;
	private final ActiviteFenetre activite;

	public TransitionListener(int code, ActiviteFenetre activite) {
		this.code = code;
		this.activite = activite;
	}
}
