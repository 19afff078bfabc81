/* Stand-in for the runtime's button: a Button with its text, colour and background image; a click runs its click code. */
package fr.pcsoft.wdjava.ui.champs.bouton;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;

import fr.pcsoft.wdjava.core.resource.ResourceUtils;
import fr.pcsoft.wdjava.ui.champs.Champ;

public abstract class WDBouton extends Champ {
	private int couleur = 0xFF000000;
	private int idImageFond = -1;
	private boolean ecouteClic;

	@Override
	protected View creerVue(Context context) {
		Button bouton = new Button(context);
		bouton.setText(libelle);
		bouton.setAllCaps(false);
		bouton.setTextColor(couleur);
		if (idImageFond > 0) {
			bouton.setBackgroundResource(idImageFond);
		}
		if (ecouteClic) {
			bouton.setOnClickListener(v -> clicSurBoutonGauche());
		}
		return bouton;
	}

	public void clicSurBoutonGauche() {
	}

	public void activerEcouteurClic() {
		ecouteClic = true;
	}

	/** The background image, found among the project's registered resources by its path. */
	public void setImageFond(String chemin, int mode, int bord, int options, int etats) {
		idImageFond = ResourceUtils.getResourceId(chemin);
	}

	/**
	 * Only the text colour is kept here; the font, the effect and the background colour are
	 * ignored.
	 */
	public void setStyleLibelleRepos(int couleur, Typeface police, int effet, int couleurFond) {
		this.couleur = versCouleur(couleur);
	}

	/**
	 * Hover and pressed styles have no effect here, so the button shows one text colour in every
	 * state.
	 */
	public void setStyleLibelleSurvol(int couleur, Typeface police, int effet, int couleurFond) {
	}

	public void setStyleLibelleEnfonce(int couleur, Typeface police, int effet, int couleurFond) {
	}

	public void setNavigable(boolean navigable) {
	}

	public void setImageEtat(int etat) {
	}

	public void setImageFondEtat(int etat) {
	}

	public void setNumTab(int numero) {
	}

	public void setLettreAppel(int lettre) {
	}

	public void setTypeBouton(int type) {
	}

	public void setTypeActionPredefinie(int type) {
	}

	public void setBoutonOnOff(boolean onOff) {
	}

	public void setLibelleVAlign(int alignement) {
	}

	public void setLibelleHAlign(int alignement) {
	}

	public void setImage(String image, int mode, int etats, int options, Object survol, Object enfonce, Object grise) {
	}

	public void setCadreRepos(Object cadre) {
	}

	public void setCadreSurvol(Object cadre) {
	}

	public void setCadreEnfonce(Object cadre) {
	}

	public void setImageFond9Images(int[] modes, int gauche, int droite, int haut, int bas) {
	}
}
