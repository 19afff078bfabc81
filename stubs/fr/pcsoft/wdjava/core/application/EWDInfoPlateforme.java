/* Stand-in for the runtime's platform measures that a project gives for its design. */
package fr.pcsoft.wdjava.core.application;

public enum EWDInfoPlateforme {
	HAUTEUR_ECRAN, LARGEUR_ECRAN, DPI_ECRAN, HAUTEUR_ACTION_BAR, HAUTEUR_BARRE_SYSTEME, HAUTEUR_BARRE_TITRE, HAUTEUR_BARRE_BAS
}
