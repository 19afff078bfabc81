/*
 * Defines the project's global procedure collection as a singleton that the runtime sets up
 * through init and tears down through term. Its one procedure, GetMail2, opens a POP3 session and
 * reads the newest email, or the one before it when the newest has an empty subject. It drops a
 * spam prefix from the subject and stores the result in the project's sSujet variable. It then
 * splits that subject on colons into a code, a phone number, a place and a name, picks the SMS
 * text from the code, sends it, and deletes the email only when the send succeeds.
 */
package com.jalvofen.proxynotif.wdgen;

import fr.pcsoft.wdjava.api.WDAPIEmail;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;

public class GWDCPCOL_ProceduresGlobales extends WDCollProcAndroid
{
	// Singleton d'instance de la collection de procédure.
	private final static GWDCPCOL_ProceduresGlobales ms_instance = new GWDCPCOL_ProceduresGlobales();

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
	public final static GWDCPCOL_ProceduresGlobales getInstance()
	{
		return ms_instance;
	}

	// méthode d'initialisation de la collection de procédure.
	public static void init()
	{
		// Declaration runs between the instance call initDeclarationCollection and the static
		// finDeclarationCollection, so the two stay paired and in this order; term follows the
		// same pattern for termination.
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
		return "COL_ProcéduresGlobales";
	}



	// Procédure globale : 'GetMail2'
	public static void fWD_getMail2( )
		 
	{

		// Registers this run under the WL name GetMail2; the finally block ends it with
		// finExecProcGlobale even when a call inside throws.
		ms_instance.initExecProcGlobale("GetMail2");
		try
		{
			fr.pcsoft.wdjava.core.WDObjet nomEmail = fr.pcsoft.wdjava.core.WDVarNonAllouee.ref;
			// m wraps an email object that the read calls below fill in, so its subject is read
			// through getProp.
			fr.pcsoft.wdjava.core.WDObjet m = new fr.pcsoft.wdjava.core.poo.WDInstance(new fr.pcsoft.wdjava.email.WDEmail());
			// Clears the SMS structure first, so Numero and Message set below are what smsEnvoie
			// sends.
			fr.pcsoft.wdjava.api.WDAPISMS.smsRaz();
			// All the reading, parsing and sending below depends on the POP3 session opening; the
			// session is closed after this block in either case.
			if (WDAPIEmail.emailOuvreSessionPOP3("notifications@sms-gateway.example", "<POP3_PASSWORD>", "ssl0.ovh.net", 995, 1).getBoolean())
			{
				fr.pcsoft.wdjava.api.WDAPIEmail.emailLitDernier(new fr.pcsoft.wdjava.core.types.WDChaineU("notifications@sms-gateway.example"), m);
				// When the newest message has an empty subject, the previous one is read into the
				// same m and replaces it; no further messages are tried.
				if ((m.getProp(fr.pcsoft.wdjava.core.EWDPropriete.PROP_SUJET).opEgal("")))
				{
					fr.pcsoft.wdjava.api.WDAPIEmail.emailLitPrecedent(new fr.pcsoft.wdjava.core.types.WDChaineU("notifications@sms-gateway.example"), m);
				}
				// Retire le préfixe "[SPAM] " du sujet
				if ((fr.pcsoft.wdjava.api.WDAPIChaine.chaineCommencePar(m.getProp(fr.pcsoft.wdjava.core.EWDPropriete.PROP_SUJET), new fr.pcsoft.wdjava.core.types.WDChaineU("[SPAM]")).opDiff(0)))
				{
					// chaineSupprime removes 7 characters starting at position 1, the length of
					// "[SPAM] " with its trailing space, so "[SPAM] PECS:N:L:C" becomes
					// "PECS:N:L:C".
					GWDPProxyNotif.getInstance().
						vWD_sSujet.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.chaineSupprime(m.getProp(fr.pcsoft.wdjava.core.EWDPropriete.PROP_SUJET), new fr.pcsoft.wdjava.core.types.WDEntier4(1), 7));
				}
				else
				{
					GWDPProxyNotif.getInstance().
						vWD_sSujet.setValeur(m.getProp(fr.pcsoft.wdjava.core.EWDPropriete.PROP_SUJET));
				}
				// Sujet découpé sur ":" : type de notification, numéro, lieu de livraison, début du message
				fr.pcsoft.wdjava.core.WDObjet typeNotif = new fr.pcsoft.wdjava.core.types.WDChaineU();
				fr.pcsoft.wdjava.core.WDObjet numClient = new fr.pcsoft.wdjava.core.types.WDChaineU();
				fr.pcsoft.wdjava.core.WDObjet lieuLivraison = new fr.pcsoft.wdjava.core.types.WDChaineU();
				fr.pcsoft.wdjava.core.WDObjet nomClient = new fr.pcsoft.wdjava.core.types.WDChaineU();
				// The tuple binds the four variables in order, so the split fills them left to
				// right: for "PECS:N:L:C", typeNotif is "PECS", numClient "N", lieuLivraison "L"
				// and nomClient "C".
				fr.pcsoft.wdjava.core.WDTuple y = new fr.pcsoft.wdjava.core.WDTuple(typeNotif, numClient, lieuLivraison, nomClient);
				y.setValeur(fr.pcsoft.wdjava.api.WDAPIChaine.chaineDecoupe(
					GWDPProxyNotif.getInstance().
						vWD_sSujet, new fr.pcsoft.wdjava.core.types.WDChaineU(":")));
				// Each text starts with the fourth subject field; PECS and PECV differ only in the
				// emoji taken from the project, DEPV and DEPS build the same text, and APPS and
				// APPV both end with the wink emoji.
				if ((typeNotif.opEgal("PECS")))
				{
					fr.pcsoft.wdjava.api.WDAPISMS.Message.setValeur(nomClient.opPlus(" : Cher client, votre commande vient d'être prise en charge par notre livreur Léon ").opPlus(
						GWDPProxyNotif.getInstance().
							vWD_gsEmojiscooter).opPlus(" et vous sera livrée au ").opPlus(lieuLivraison).opPlus("."));
				}
				else
				{
					if ((typeNotif.opEgal("PECV")))
					{
						fr.pcsoft.wdjava.api.WDAPISMS.Message.setValeur(nomClient.opPlus(" : Cher client, votre commande vient d'être prise en charge par notre livreur Léon ").opPlus(
							GWDPProxyNotif.getInstance().
								vWD_gsEmojivelo).opPlus(" et vous sera livrée au ").opPlus(lieuLivraison).opPlus("."));
					}
					else
					{
						if ((typeNotif.opEgal("DEPV")))
						{
							fr.pcsoft.wdjava.api.WDAPISMS.Message.setValeur(nomClient.opPlus(" : Cher client, votre commande vient de quitter le restaurant et vous sera livrée au ").opPlus(lieuLivraison).opPlus("."));
						}
						else
						{
							if ((typeNotif.opEgal("DEPS")))
							{
								fr.pcsoft.wdjava.api.WDAPISMS.Message.setValeur(nomClient.opPlus(" : Cher client, votre commande vient de quitter le restaurant et vous sera livrée au ").opPlus(lieuLivraison).opPlus("."));
							}
							else
							{
								if ((typeNotif.opEgal("APPS")))
								{
									fr.pcsoft.wdjava.api.WDAPISMS.Message.setValeur(nomClient.opPlus(" : notre livreur Léon").opPlus(" est bientôt chez vous ! N'oubliez pas de porter un masque, même si la commande est déjà réglée ").opPlus(
										GWDPProxyNotif.getInstance().
											vWD_gsEmojiwink));
								}
								else
								{
									if ((typeNotif.opEgal("APPV")))
									{
										fr.pcsoft.wdjava.api.WDAPISMS.Message.setValeur(nomClient.opPlus(" : notre livreur Léon est bientôt chez vous ! N'oubliez pas de porter un masque, même si la commande est déjà réglée ").opPlus(
											GWDPProxyNotif.getInstance().
												vWD_gsEmojiwink));
									}
									else
									{
										if ((typeNotif.opEgal("ARRV")))
										{
											fr.pcsoft.wdjava.api.WDAPISMS.Message.setValeur(nomClient.opPlus(" : Cher client, notre livreur est en bas de votre immeuble et vous y attend. N'oubliez pas de mettre un masque avant de le rejoindre !😉"));
										}
										else
										{
											if ((typeNotif.opEgal("ARRP")))
											{
												fr.pcsoft.wdjava.api.WDAPISMS.Message.setValeur(nomClient.opPlus(" : Cher client, notre livreur "));
											}
										}
									}
								}
							}
						}
					}
				}
				// The recipient is the second subject field, so a subject with a wrong field order
				// sends the text to whatever sits in that position.
				fr.pcsoft.wdjava.api.WDAPISMS.Numero.setValeur(numClient);
				fr.pcsoft.wdjava.core.WDObjet sent = new fr.pcsoft.wdjava.core.types.WDBooleen();
				sent.setValeur(fr.pcsoft.wdjava.api.WDAPISMS.smsEnvoie());
				// Le message n'est supprimé que si le SMS est parti
				if ((sent.opEgal(false) == false))
				{
					// Deleting only after a successful send leaves the email in the mailbox when
					// sending fails, so a later call can read it again.
					fr.pcsoft.wdjava.api.WDAPIEmail.emailSupprimeMessage(new fr.pcsoft.wdjava.core.types.WDChaineU("notifications@sms-gateway.example"));
				}
			}
			fr.pcsoft.wdjava.api.WDAPIEmail.emailFermeSession(new fr.pcsoft.wdjava.core.types.WDChaineU("notifications@sms-gateway.example"));
		}
		finally
		{
			finExecProcGlobale();
		}
	}

}
