/* Stand-in for the runtime's label: a TextView whose text is the label's value. */
package fr.pcsoft.wdjava.ui.champs.libelle;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.champs.Champ;

public abstract class WDLibelle extends Champ {
	private int couleur = 0xFF000000;

	@Override
	protected View creerVue(Context context) {
		TextView texte = new TextView(context);
		texte.setText(libelle);
		texte.setTextColor(couleur);
		return texte;
	}

	@Override
	public void setValeur(Object valeur) {
		libelle = valeur instanceof WDObjet ? ((WDObjet) valeur).getString() : String.valueOf(valeur);
		if (vue != null) {
			((TextView) vue).setText(libelle);
		}
	}

	@Override
	public String getString() {
		return libelle;
	}

	/**
	 * Only the text colour is used here; the background, font, effect and shadow are ignored.
	 */
	public void setStyleLibelle(int couleur, int couleurFond, Typeface police, int effet, int ombre, int couleurOmbre) {
		this.couleur = versCouleur(couleur);
	}

	public void setTypeSaisie(int type) {
	}

	public void setMasqueSaisie(WDObjet masque) {
	}

	public void setCadrageHorizontal(int cadrage) {
	}

	public void setCadrageVertical(int cadrage) {
	}

	public void setEllipse(int ellipse) {
	}

	public void setCadreExterieur(Object cadre, int gauche, int haut, int droite, int bas) {
	}
}
