/* Stand-in for the runtime's project: what a generated project declares, and its linguistic options. */
package fr.pcsoft.wdjava.core.application;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.resource.ResourceUtils;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

import java.util.ArrayList;
import java.util.List;

public abstract class WDProjet implements IWDEnsembleElement {
	/** The project's linguistic options in French, by option: date mask, time mask, elapsed-time wordings (%1 years, %2 months, %3 weeks, %4 days, %5 hours, %6 minutes, %7 seconds). */
	private static final Object[][] OPTIONS_LINGUISTIQUES = {
			{ "DD/MM/YYYY" },
			{ "HH:mm" },
			{ "Il y a %1 ans", "Il y a un an", "Il y a %2 mois", "Il y a un mois", "Il y a %3 semaines", "Il y a une semaine",
					"Il y a %4 jours", "Hier", "Il y a %5 heures", "Il y a %6 minutes", "Il y a %7 secondes", "Maintenant",
					"Dans %7 secondes", "Dans %6 minutes", "Dans %5 heures", "Demain", "Dans %4 jours", "Dans une semaine",
					"Dans %3 semaines", "Dans un mois", "Dans %2 mois", "Dans un an", "Dans %1 ans", "Aujourd'hui" },
			{}, {}, {},
			{ " " }, { "," }, { " " }, { "," }, { 2 }, { "€" } };

	private final List<WDCollProc> collections = new ArrayList<>();
	private final List<WDFenetre> fenetres = new ArrayList<>();

	protected WDProjet() {
		WDAppelContexte.getContexte().setProjet(this);
	}

	public void setLangueProjet(int[] langues, int[] alphabets, int langueDefaut, boolean unicode) {
	}

	public void ajouterCollectionProcedures(WDCollProc collection) {
		collections.add(collection);
	}

	public List<WDCollProc> getCollections() {
		return collections;
	}

	public void setPaletteCouleurGabarit(int[] palette) {
	}

	public void ajouterFenetre(String nom, WDFenetre fenetre) {
		fenetres.add(fenetre);
	}

	public List<WDFenetre> getFenetres() {
		return fenetres;
	}

	public void ajouterComposantInterne(Object composant) {
	}

	public void ajouterVariableGlobale(String nom, WDObjet valeur) {
	}

	/** Registers a file of the project under its name, handing on to the resources. */
	protected void ajouterFichierAssocie(String nom, int idRessource, String cheminExtraction) {
		ResourceUtils.registerResource(nom, idRessource, cheminExtraction);
	}

	public Object getOptionLinguistique(int option, int index) {
		return option < OPTIONS_LINGUISTIQUES.length && index < OPTIONS_LINGUISTIQUES[option].length ? OPTIONS_LINGUISTIQUES[option][index] : null;
	}

	public abstract void trtInitProjet();

	public abstract int getInfoPlateforme(EWDInfoPlateforme plateforme);

	protected abstract void declarerRessources();

	public abstract void initCollections();

	public abstract void terminaisonCollections();

	public abstract String getAdresseEmail();

	public abstract String getFichierWDM();

	public abstract int getIdIconeApplication();

	public abstract int getIdNomApplication();

	public abstract String getMotDePasseAnalyse();

	public abstract String getNomAPK();

	public abstract String getNomAnalyse();

	public abstract String getNomConfiguration();

	public abstract String getNomProjet();

	public abstract String getNomSociete();

	public abstract String getPackageRacine();

	public abstract String getVersionApplication();

	public abstract boolean isActiveThemeMaterialDesign();

	public abstract boolean isAffectationTableauParCopie();

	public abstract boolean isAssistanceAutoHFActive();

	public abstract boolean isCreationAutoFichierDonnees();

	public abstract boolean isIgnoreErreurCertificatHTTPS();

	public abstract boolean isModeAnsi();

	public abstract boolean isModeGestionFichierMultiUtilisateur();

	public abstract boolean isUniteAffichageLogique();
}
