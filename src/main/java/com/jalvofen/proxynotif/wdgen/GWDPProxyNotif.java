/*
 * Registers the app's project with the WDProjet base class. The constructor builds the main window
 * and the SMS internal component, stores itself as the static instance, sets the project language,
 * adds five procedure collections, and registers the window and the component. trtInitProjet then
 * adjusts sleep settings, schedules a background task, allocates and names the global string
 * variables, and starts SMS reception with a callback name. initCollections and
 * terminaisonCollections set up and tear down the same collections in opposite orders, and the
 * remaining overrides return fixed configuration values.
 */
package com.jalvofen.proxynotif.wdgen;

import com.jalvofen.proxynotif.R;

import fr.pcsoft.wdjava.api.WDAPIBackgroundTask;
import fr.pcsoft.wdjava.api.WDAPIBatterie;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.EWDInfoPlateforme;
import fr.pcsoft.wdjava.core.application.WDAbstractLanceur;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDReel;

public class GWDPProxyNotif extends WDProjet {
	/**
	 * Liste de l'ensembles des variables globales du projet
	 */
	public static WDObjet vWD_sSujet = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsEmojisushi = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsEmojiscooter = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsEmojivelo = WDVarNonAllouee.ref;
	public static WDObjet vWD_gsEmojiwink = WDVarNonAllouee.ref;

	/**
	 * Liste de l'ensemble des composants internes du projet
	 */
	public GWDCISMS_WINDEV mWD_SMS_WINDEV;

	/**
	 * Liste de l'ensembles des fenêtres du projets (fenêtres mobile, fenêtres internes et volantes)
	 */
	public GWDFFEN_Main mWD_FEN_Main;

	/**
	 * Assigned in the constructor, so getInstance returns null until a GWDPProxyNotif has been
	 * constructed, and afterwards the most recently constructed one.
	 */
	private static GWDPProxyNotif ms_instance;

	public static GWDPProxyNotif getInstance() {
		return ms_instance;
	}

	public GWDPProxyNotif() {
		super();

		// Both members are built before registration, because ajouterFenetre and
		// ajouterComposantInterne below receive these fields and would otherwise get null.
		mWD_FEN_Main = new GWDFFEN_Main();
		mWD_SMS_WINDEV = new GWDCISMS_WINDEV();

		ms_instance = this;
		/*
		 * Définition des paramètres généraux du projet
		 */
		setLangueProjet(new int[] { 1 }, new int[] { 0 }, 1, false);
		// Registration order here matches the order in initCollections.
		ajouterCollectionProcedures(GWDCPCOL_AutoUpdate.getInstance());
		ajouterCollectionProcedures(GWDCPCOL_AutoUpdate_Android.getInstance());
		ajouterCollectionProcedures(GWDCPCOL_ProceduresGlobales.getInstance());
		ajouterCollectionProcedures(GWDCPCOL_RECEPTION_SMS.getInstance());
		ajouterCollectionProcedures(GWDCPCOL_CALLBACK.getInstance());
		setPaletteCouleurGabarit(new int[] {  });

		/*
		 * Ajout des fenêtres du projet
		 */
		ajouterFenetre("",mWD_FEN_Main);

		/*
		 * Ajout des composants internes du projet
		 */
		ajouterComposantInterne(mWD_SMS_WINDEV);

	}

	/**
	 *  Renvoie la fenêtre FEN_Main.
	 * 
	 * @return window
	*/
	public GWDFFEN_Main getFEN_Main() {
		mWD_FEN_Main.checkOuverture();
		return mWD_FEN_Main;
	}

	/**
	 *  Traitement d'initialisation du projet.
	 * 
	*/
	@Override
	public void trtInitProjet() {
		// Réglage de la mise en veille
		WDAPIBatterie.sysMiseEnVeille(1, 0);
		WDAPIBatterie.sysMiseEnVeille(2, 0);
		// The background procedure is named only by this qualified string, so renaming that
		// procedure in its collection must be mirrored here.
		WDAPIBackgroundTask.tacheEnArrierePlanAjoute(new WDChaineU("COL_ProcéduresGlobales.GetMail2"), new WDReel(0.16));
		// Each global is allocated first and then registered under a string name through
		// ajouterVariableGlobale; unlike the emoji strings, sSujet gets no explicit setValeur.
		vWD_sSujet = new WDChaineU();
		super.ajouterVariableGlobale("sSujet", vWD_sSujet);
		vWD_gsEmojisushi = new WDChaineU();
		vWD_gsEmojisushi.setValeur("");
		super.ajouterVariableGlobale("gsEmojisushi", vWD_gsEmojisushi);
		vWD_gsEmojiscooter = new WDChaineU();
		vWD_gsEmojiscooter.setValeur("");
		super.ajouterVariableGlobale("gsEmojiscooter", vWD_gsEmojiscooter);
		vWD_gsEmojivelo = new WDChaineU();
		vWD_gsEmojivelo.setValeur("");
		super.ajouterVariableGlobale("gsEmojivelo", vWD_gsEmojivelo);
		vWD_gsEmojiwink = new WDChaineU();
		vWD_gsEmojiwink.setValeur("");
		super.ajouterVariableGlobale("gsEmojiwink", vWD_gsEmojiwink);
		// Initialisation de la réception des SMS
		GWDCPCOL_RECEPTION_SMS.fWD_sMSReceptionInitialise(new WDChaineU("CallbackReceptionSMS"));
	}

	/**
	 *  Traitement appelé lorsqu'une information plateforme est demandée.
	 * 
	 * @param plateforme
	 * @return int
	*/
	@Override
	public int getInfoPlateforme(EWDInfoPlateforme plateforme) {
		// Returns fixed metrics rather than measuring the device, for example a 320 by 568 screen
		// at 160 dpi, with a 48 action bar and 25 for both the system bar and the title bar.
		switch (plateforme) {
			case HAUTEUR_ECRAN :
				return 568;
			case LARGEUR_ECRAN :
				return 320;
			case DPI_ECRAN :
				return 160;
			case HAUTEUR_ACTION_BAR :
				return 48;
			case HAUTEUR_BARRE_SYSTEME :
			case HAUTEUR_BARRE_TITRE :
				return 25;
			case HAUTEUR_BARRE_BAS :
				return 0;
		}
		// Any other platform value falls through to 0, the same result as HAUTEUR_BARRE_BAS.
		return 0;
	}

	/**
	 * Declares one associated file, pairing a project file path with a drawable id from the
	 * generated R class.
	 */
	@Override
	protected void declarerRessources() {
		// Ajout d'une ressource d'un fichier du projet.
		ajouterFichierAssocie("C:\\MES PROJETS MOBILE\\PROXYNOTIF\\GABARITS\\WM\\180 ELLIPSIS\\ELLIPSIS_BTN_STD.PNG?E5_A1A6A1A6A1_3NP_8_8_10_10", R.drawable.ellipsis_btn_std_1_np3_8_8_10_10_selector_animh1t0h6t150h1t0h6t150h1t0,
				"");
	}

	/**
	 *  Initialisation des collections de procédures du projet.
	 * 
	*/
	@Override
	public void initCollections() {
		// Collections are initialised in the same order in which the constructor registered them.
		GWDCPCOL_AutoUpdate.init();
		GWDCPCOL_AutoUpdate_Android.init();
		GWDCPCOL_ProceduresGlobales.init();
		GWDCPCOL_RECEPTION_SMS.init();
		GWDCPCOL_CALLBACK.init();
	}

	/**
	 *  Terminaison des collections de procédures.
	 * 
	*/
	@Override
	public void terminaisonCollections() {
		// Teardown runs in the reverse of initCollections, so CALLBACK, initialised last, is
		// terminated first.
		GWDCPCOL_CALLBACK.term();
		GWDCPCOL_RECEPTION_SMS.term();
		GWDCPCOL_ProceduresGlobales.term();
		GWDCPCOL_AutoUpdate_Android.term();
		GWDCPCOL_AutoUpdate.term();
	}

	@Override
	public String getAdresseEmail() {
		return "";
	}

	@Override
	public String getFichierWDM() {
		return null;
	}

	@Override
	public int getIdIconeApplication() {
		// The icon and the app name are resource ids from the generated R class, not literal
		// values.
		return R.drawable.i_c_o_n_e________0;
	}

	@Override
	public int getIdNomApplication() {
		return R.string.app_name;
	}

	@Override
	public String getMotDePasseAnalyse() {
		return "";
	}

	@Override
	public String getNomAPK() {
		return "ProxyNotif";
	}

	@Override
	public String getNomAnalyse() {
		return "";
	}

	@Override
	public String getNomConfiguration() {
		return "Application Android";
	}

	@Override
	public String getNomProjet() {
		return "ProxyNotif";
	}

	@Override
	public String getNomSociete() {
		return "Jean Martin";
	}

	@Override
	public String getPackageRacine() {
		return "com.example.proxynotif";
	}

	@Override
	public String getVersionApplication() {
		return "0.0.72.0";
	}

	/**
	 * These flag overrides return constants and never depend on runtime state.
	 */
	@Override
	public boolean isActiveThemeMaterialDesign() {
		return true;
	}

	@Override
	public boolean isAffectationTableauParCopie() {
		return true;
	}

	@Override
	public boolean isAssistanceAutoHFActive() {
		return true;
	}

	@Override
	public boolean isCreationAutoFichierDonnees() {
		return true;
	}

	@Override
	public boolean isIgnoreErreurCertificatHTTPS() {
		return false;
	}

	@Override
	public boolean isModeAnsi() {
		return false;
	}

	@Override
	public boolean isModeGestionFichierMultiUtilisateur() {
		return true;
	}

	@Override
	public boolean isUniteAffichageLogique() {
		return false;
	}

	/**
	 * Launcher hook that names the project class.
	 */
	public static class WDLanceur extends WDAbstractLanceur {

		@Override
		public Class<? extends WDProjet> getClasseProjet() {
			// Returns the class object, not an instance.
			return GWDPProxyNotif.class;
		}
	}
}
