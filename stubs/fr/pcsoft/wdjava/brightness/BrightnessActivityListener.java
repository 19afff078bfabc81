/* Stand-in for the runtime's listener that keeps a window's brightness over its activity's life. */
package fr.pcsoft.wdjava.brightness;

import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

public class BrightnessActivityListener {
	private final WDFenetre fenetre;

	public BrightnessActivityListener(WDFenetre fenetre) {
		this.fenetre = fenetre;
	}
}
