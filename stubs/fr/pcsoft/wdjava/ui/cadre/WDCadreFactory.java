/* Stand-in for the runtime's frame factory: frames are not drawn here (the template's background image is), so none is made. */
package fr.pcsoft.wdjava.ui.cadre;

public final class WDCadreFactory {
	private WDCadreFactory() {
	}

	public static Object creerCadre_GEN(int type, int couleur, int couleurFond, int couleurBord, int arrondiX, int arrondiY, int epaisseur, int options) {
		return null;
	}
}
