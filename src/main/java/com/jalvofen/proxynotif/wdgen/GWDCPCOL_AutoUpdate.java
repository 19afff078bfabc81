package com.jalvofen.proxynotif.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIExe;
import fr.pcsoft.wdjava.api.WDAPIHTTP;
import fr.pcsoft.wdjava.api.WDAPIJSON;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDTuple;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;

public class GWDCPCOL_AutoUpdate extends WDCollProcAndroid
{
	// Singleton d'instance de la collection de procédure.
	private final static GWDCPCOL_AutoUpdate ms_instance = new GWDCPCOL_AutoUpdate();

	// Renvoi le projet courant
	@Override
	public fr.pcsoft.wdjava.core.application.WDProjet getProjet()
	{
		return GWDPProxyNotif.getInstance();
	}

	// Renvoi de l'ensemble courant
	@Override
	public fr.pcsoft.wdjava.core.application.IWDEnsembleElement getEnsemble()
	{
		return GWDPProxyNotif.getInstance();
	}

	// Renvoi l'objet du singleton de la collection de procédure.
	public final static GWDCPCOL_AutoUpdate getInstance()
	{
		return ms_instance;
	}

	// méthode d'initialisation de la collection de procédure.
	public static void init()
	{
		ms_instance.initDeclarationCollection();
		finDeclarationCollection();
	}

	// méthode de terminaison de la collection de procédure.
	public static void term()
	{
		ms_instance.initTerminaisonCollection();
		finTerminaisonCollection();
	}


	@Override
	protected String getNomCollection()
	{
		return "COL_AutoUpdate";
	}



	// Procédure globale : 'AutoUpdateVerifieUpdate'
	// Lit l'INFO_VERSION publiée à l'URL ; si sa version est plus récente que celle de l'exécutable, installe sa mise à jour Android.
	// Le second paramètre (procédure de rappel) n'est pas utilisé : le projet passe NULL.
	public static void fWD_autoUpdateVerifieUpdate(WDObjet p0WD, WDObjet p1WD)
	{
		ms_instance.initExecProcGlobale("AutoUpdateVerifieUpdate");
		try
		{
			WDObjet url = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(p0WD, 1, false, 16);
			if (!WDAPIHTTP.httpRequete(url).getBoolean()) return;
			GWDCST_INFO_VERSION info = new GWDCST_INFO_VERSION();
			if (!WDAPIJSON.jsonVersVariable(WDAPIHTTP.httpDonneResultat(), info).getBoolean()) return;
			if (fWD_versionPlusRecente(info.mWD_version, WDAPIExe.exeInfo("VERSION")))
			{
				GWDCPCOL_AutoUpdate_Android.fWD_autoUpdateInstalle(info.mWD_url_install_android);
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}

	// Vrai si la version publiée est plus récente que la version courante, nombre par nombre.
	public static boolean fWD_versionPlusRecente(WDObjet versionPubliee, WDObjet versionCourante)
	{
		WDObjet[] publiee = new WDObjet[4];
		WDObjet[] courante = new WDObjet[4];
		for (int i = 0; i < 4; i++)
		{
			publiee[i] = new fr.pcsoft.wdjava.core.types.WDChaineU();
			courante[i] = new fr.pcsoft.wdjava.core.types.WDChaineU();
		}
		new WDTuple(publiee).setValeur(WDAPIChaine.chaineDecoupe(versionPubliee, new fr.pcsoft.wdjava.core.types.WDChaineU(".")));
		new WDTuple(courante).setValeur(WDAPIChaine.chaineDecoupe(versionCourante, new fr.pcsoft.wdjava.core.types.WDChaineU(".")));
		for (int i = 0; i < 4; i++)
		{
			if (publiee[i].getDouble() != courante[i].getDouble()) return publiee[i].getDouble() > courante[i].getDouble();
		}
		return false;
	}

}
