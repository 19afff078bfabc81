package com.jalvofen.proxynotif.wdgen;

import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;

public class GWDCPCOL_CALLBACK extends WDCollProcAndroid
{
	// Singleton d'instance de la collection de procédure.
	private final static GWDCPCOL_CALLBACK ms_instance = new GWDCPCOL_CALLBACK();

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
	public final static GWDCPCOL_CALLBACK getInstance()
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
		return "COL_CALLBACK";
	}



	// Procédure globale : 'CallbackReceptionSMS'
	public static void fWD_callbackReceptionSMS(fr.pcsoft.wdjava.core.WDObjet p0WD, fr.pcsoft.wdjava.core.WDObjet p1WD)
	{
		ms_instance.initExecProcGlobale("CallbackReceptionSMS");
		try
		{
			fr.pcsoft.wdjava.core.WDObjet ok = new fr.pcsoft.wdjava.core.types.WDBooleen();
			fr.pcsoft.wdjava.core.WDObjet expediteur = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(p0WD, 1, false, 16);
			fr.pcsoft.wdjava.core.WDObjet contenu = fr.pcsoft.wdjava.core.application.WDParametre.traiterParametre(p1WD, 2, false, 16);
			fr.pcsoft.wdjava.api.WDAPIToast.toastAffiche(new fr.pcsoft.wdjava.core.types.WDChaineU("Nouveau SMS reçu de : ").opPlus(expediteur).opPlus("\r\n").opPlus(contenu).getString(), 1, 0, 1);
			// Réponse automatique à l'expéditeur
			fr.pcsoft.wdjava.api.WDAPISMS.Numero.setValeur(expediteur);
			fr.pcsoft.wdjava.api.WDAPISMS.Message.setValeur("Ce numéro est géré par un ordinateur et ne peut recevoir de messages. Pour tout problème, merci de contacter le restaurant.");
			ok.setValeur(fr.pcsoft.wdjava.api.WDAPISMS.smsEnvoie());
			if ((ok.opEgal(false)))
			{
				fr.pcsoft.wdjava.api.WDAPIDialogue.erreur(fr.pcsoft.wdjava.api.WDAPIVM.erreurInfo(1).getString());
			}
		}
		finally
		{
			finExecProcGlobale();
		}
	}

}
