/*
 * Stand-in for the runtime's window: built by its own creerChamps() and initialiserObjet(), shown in its activity as a
 * layout where each control's view stands at its initial position and size; then each control's init() runs, then the
 * window's automatic procedures.
 */
package fr.pcsoft.wdjava.ui.champs.fenetre;

import android.view.View;
import android.widget.FrameLayout;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.actionbar.WDActionBar;
import fr.pcsoft.wdjava.ui.champs.Champ;
import fr.pcsoft.wdjava.ui.menu.WDMenuPrincipal;

import java.util.ArrayList;
import java.util.List;

public abstract class WDFenetre extends Champ {
	private final List<Champ> champs = new ArrayList<>();
	private final List<Object> ecouteurs = new ArrayList<>();
	private WDMenuPrincipal menu;
	private String titre = "";
	private int couleurFond = 0xFFFFFFFF;
	private WDActivite activite;

	protected abstract void creerChamps();

	/** Opens the window in its activity. */
	public void ouvrir(WDActivite activite) {
		this.activite = activite;
		champs.clear();
		creerChamps();
		initialiserObjet();
		FrameLayout racine = new FrameLayout(activite);
		racine.setBackgroundColor(couleurFond);
		for (Champ champ : champs) {
			View vue = champ.creerVueChamp(activite);
			if (vue != null) {
				vue.setTag(champ.getNom());
				// Each view gets its control's initial position and size as fixed margins and
				// dimensions, and the window neither resizes nor anchors controls here.
				FrameLayout.LayoutParams position = new FrameLayout.LayoutParams(champ.getLargeur(), champ.getHauteur());
				position.leftMargin = champ.getX();
				position.topMargin = champ.getY();
				racine.addView(vue, position);
			}
		}
		vue = racine;
		activite.setTitle(titre);
		activite.setContentView(racine);
		for (Champ champ : champs) {
			WDAppelContexte.getContexte().setCurrentElement(champ);
			champ.init();
		}
		WDAppelContexte.getContexte().setCurrentElement(this);
		runAutoProc();
	}

	public void ajouter(String nom, Champ champ) {
		// The name is ignored here; controls are kept in the order added, which sets how their
		// views stack and the order in which init() runs.
		champs.add(champ);
	}

	public void ajouterActionBar(WDActionBar actionBar) {
	}

	public void ajouterMenuPrincipal(WDMenuPrincipal menu) {
		this.menu = menu;
	}

	public WDMenuPrincipal getMenuPrincipal() {
		return menu;
	}

	public void setTitre(String titre) {
		this.titre = titre;
	}

	public void setCouleurFond(int couleur) {
		couleurFond = versCouleur(couleur);
	}

	public WDFenetre getWDFenetreThis() {
		return this;
	}

	public WDActivite getActivite() {
		return activite;
	}

	public View getCompConteneur() {
		return vue;
	}

	public boolean estOuverteEtAffichee() {
		return activite != null && !activite.isFinishing() && vue.isShown();
	}

	public Champ getPremierChamp() {
		return champs.isEmpty() ? null : champs.get(0);
	}

	public void ajouterEcouteurActivite(Object ecouteur) {
		ecouteurs.add(ecouteur);
	}

	public void runAutoProc() {
	}

	public boolean isMaximisee() {
		return false;
	}

	public void initExecProcLocale(String nom) {
	}

	public void finExecProcLocale() {
	}

	public void checkOuverture() {
	}

	public void declarerGlobale(WDObjet[] globales, int debut, int nombre) {
	}

	public void setCouleur(int couleur) {
	}

	public void setPositionFenetre(int position) {
	}

	public void setPersistant(boolean persistant) {
	}

	public void setGFI(boolean gfi) {
	}

	public void setAnimationFenetre(int animation) {
	}

	public void setImageFond(String image, int mode, int options, int etats) {
	}

	public void setCouleurTexteAutomatique(int couleur) {
	}

	public void setCouleurBarreSysteme(int couleur) {
	}
}
