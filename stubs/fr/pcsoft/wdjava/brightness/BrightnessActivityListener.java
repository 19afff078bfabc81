package fr.pcsoft.wdjava.brightness;

import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/** Stand-in for the runtime's listener that keeps a window's brightness over its activity's life. */
public class BrightnessActivityListener {
	private final WDFenetre fenetre;

	public BrightnessActivityListener(WDFenetre fenetre) {
		this.fenetre = fenetre;
	}
}
