/*
 * Stand-in for the runtime's control: the settings that generated code gives (most have no effect here), its name, text,
 * initial position and size, and the Android view made from them.
 */
package fr.pcsoft.wdjava.ui.champs;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import fr.pcsoft.wdjava.ui.UIElement;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

public abstract class Champ extends UIElement {
	protected WDFenetre fenetre;
	protected String nom = "";
	protected String libelle = "";
	protected int x, y, largeur, hauteur;
	protected View vue;

	public void initialiserObjet() {
	}

	public void init() {
	}

	public void terminerInitialisation() {
	}

	/** The Android view of the control, or null for one that shows none. */
	protected View creerVue(Context context) {
		return null;
	}

	/** Makes the control's view, kept as its main component. */
	public final View creerVueChamp(Context context) {
		vue = creerVue(context);
		return vue;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getLargeur() {
		return largeur;
	}

	public int getHauteur() {
		return hauteur;
	}

	public void setFenetre(WDFenetre fenetre) {
		this.fenetre = fenetre;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public String getNom() {
		return nom;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public void setPositionInitiale(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setTailleInitiale(int largeur, int hauteur) {
		this.largeur = largeur;
		this.hauteur = hauteur;
	}

	public Typeface creerPolice_GEN(String nom, int taille, int style) {
		return Typeface.create(nom, style);
	}

	/** A colour of the runtime (0xBBGGRR) as an opaque Android colour. */
	protected static int versCouleur(int bgr) {
		return 0xFF000000 | (bgr & 0xFF) << 16 | (bgr & 0xFF00) | (bgr >> 16 & 0xFF);
	}

	public View getCompPrincipal() {
		return vue;
	}

	public WDFenetre getFenetreMere() {
		return fenetre;
	}

	public <T> T getParentOfType(Class<T> type) {
		return fenetre != null && fenetre != this ? fenetre.checkType(type) : null;
	}

	public void setQuid(long quid) {
	}

	public void setChecksum(String checksum) {
	}

	public void setType(int type) {
	}

	public void setBulle(String bulle) {
	}

	public void setMenuContextuelSysteme() {
	}

	public void setNote(String note, String noteSecondaire) {
	}

	public void setCurseurSouris(int curseur) {
	}

	public void setEtatInitial(int etat) {
	}

	public void setPlan(int plan) {
	}

	public void setTailleMin(int largeur, int hauteur) {
	}

	public void setTailleMax(int largeur, int hauteur) {
	}

	public void setVisibleInitial(boolean visible) {
	}

	public void setAltitude(int altitude) {
	}

	public void setAncrageInitial(int ancrage, int tauxGauche, int tauxHaut, int tauxLargeur, int tauxHauteur, int options) {
	}

	public void setTauxParallaxe(int horizontal, int vertical) {
	}

	public void setPresenceLibelle(boolean presence) {
	}
}
