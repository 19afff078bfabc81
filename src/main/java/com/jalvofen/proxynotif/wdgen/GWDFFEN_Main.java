/*
 * Polls a POP3 mailbox for order-status messages and forwards each one as an SMS, inside a window
 * that also shows the executable version and offers an update check. The subject of the newest
 * message (or the message before it, when the newest has an empty subject) loses a leading
 * "[SPAM]" tag and is stored in the project-wide subject variable. That subject is split on colons
 * into a status code, phone number, place and customer name, and the code picks the SMS text. The
 * same sequence runs from the button click and from fWD_getMail_autoWX; fWD_getMail, called by
 * runAutoProc, registers the "GetMail" name with the timer executor. The window's initialiserObjet
 * needs creerChamps to have created its four controls first.
 */
package com.jalvofen.proxynotif.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIEmail;
import fr.pcsoft.wdjava.api.WDAPIExe;
import fr.pcsoft.wdjava.api.WDAPISMS;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDTuple;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.application.executor.WDProcExecutorTimer;
import fr.pcsoft.wdjava.core.context.WDContexte;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.email.WDEmail;
import fr.pcsoft.wdjava.ui.actionbar.WDActionBar;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.cadre.WDCadreFactory;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.libelle.WDLibelle;
import fr.pcsoft.wdjava.ui.menu.WDMenuPrincipal;
import fr.pcsoft.wdjava.ui.menu.WDOptionMenu;

public class GWDFFEN_Main extends WDFenetre {

   
   	/**
   	 * Action bar with only its left button enabled; the window adds it through ajouterActionBar
   	 * rather than ajouter.
   	 */
   	class GWDACTB_ActionBar extends WDActionBar {
      
      public void initialiserObjet()
      {
   		super.initialiserObjet();
   		setFenetre(GWDFFEN_Main.this.getWDFenetreThis());
   		setNom("ACTB_ActionBar");
   		setNote("", "");
   		setParamBoutonGauche(true, 1, "", "");
   		setParamBoutonDroit(false, 0, "", "");
   		setStyleActionBar(2960685, 14540253, false);
   		setImageFond("");
   		setStyleBarreNavigation(-16777215, 8421504);
      	terminerInitialisation();
      }
   	}
   	
   	/**
   	 * Button whose click runs the whole mail-to-SMS relay once, as a manual copy of
   	 * fWD_getMail_autoWX.
   	 */
   	class GWDBTN_BOUTON extends WDBouton {
   	
   		public void activerEcoute()
         {
   			// Without this listener registration, clicks would never reach clicSurBoutonGauche.
   			activerEcouteurClic();
   		}
      
      public void initialiserObjet()
      {
   		super.initialiserObjet();
   		setFenetre(GWDFFEN_Main.this.getWDFenetreThis());
   		setQuid(2335205097885205463L);
   		setChecksum("562650017");
   		setNom("BTN_BOUTON");
   		setType(4);
   		setBulle("");
   		setLibelle("Bouton");
   		setMenuContextuelSysteme();
   		setNote("", "");
   		setCurseurSouris(0);
   		setNavigable(true);
   		setEtatInitial(0);
   		setPositionInitiale(76, 112);
   		setTailleInitiale(162, 48);
   		setPlan(0);
   		setImageEtat(1);
   		setImageFondEtat(5);
   		setTailleMin(0, 0);
   		setTailleMax(134217727, 134217727);
   		setVisibleInitial(true);
   		setAltitude(2);
   		setAncrageInitial(0, 1000, 1000, 1000, 1000, 0);
   		setNumTab(1);
   		setLettreAppel(65535);
   		setTypeBouton(0);
   		setTypeActionPredefinie(0);
   		setBoutonOnOff(false);
   		setTauxParallaxe(0, 0);
   		setLibelleVAlign(1);
   		setLibelleHAlign(5);
   		setPresenceLibelle(true);
   		setImage("", 0, 1, 1, 
   			null,
   			null,
   			null);
   		setStyleLibelleRepos(1973790, 
   			creerPolice_GEN("Trebuchet MS", -8, 0), 
   			0, 
   			2960685);
   		setStyleLibelleSurvol(1973790, 
   			creerPolice_GEN("Trebuchet MS", -8, 0), 
   			0, 
   			2960685);
   		setStyleLibelleEnfonce(1973790, 
   			creerPolice_GEN("Trebuchet MS", -8, 0), 
   			0, 
   			2960685);
   		setCadreRepos(WDCadreFactory.creerCadre_GEN(2, 1965365290, 0, 16777215, 2, 2, 1, 1));
   		setCadreSurvol(WDCadreFactory.creerCadre_GEN(2, 1965365290, 0, 16777215, 2, 2, 1, 1));
   		setCadreEnfonce(WDCadreFactory.creerCadre_GEN(2, 1965365290, 0, 16777215, 2, 2, 1, 1));
   		setImageFond9Images(new int[] {1,4,1,2,2,2,1,4,1}, 10, 10, 8, 8);
   		setImageFond("C:\\Mes Projets Mobile\\ProxyNotif\\Gabarits\\WM\\180 Ellipsis\\Ellipsis_Btn_Std.png?E5_A1A6A1A6A1_3NP_8_8_10_10", 1, 0, 1, 6);
      
   		// The listener is activated before terminerInitialisation, so the button is clickable as
   		// soon as initialisation ends.
   		activerEcoute();
   		terminerInitialisation();
      	}
   	
   		/**
   		 * Opens a POP3 session, reads one message, sends at most one SMS and always closes the
   		 * session afterwards, whether or not the open succeeded.
   		 */
   		public void clicSurBoutonGauche()
         {
      	super.clicSurBoutonGauche();
      	WDObjet mail = new WDInstance(new WDEmail());
      	// Resets the SMS structure first, so a number or text left from an earlier run is not
      	// resent when the subject's code matches no branch below.
      	WDAPISMS.smsRaz();      
         if (WDAPIEmail.emailOuvreSessionPOP3("relay@sms-gateway.example", "PASSWORD_PLACEHOLDER", "ssl0.ovh.net", 995, 1).getBoolean())
            {
            	// Reads the latest message; if its subject is empty, exactly one step back is
            	// taken, and an empty previous subject is still processed as empty.
            	WDAPIEmail.emailLitDernier(new WDChaineU("relay@sms-gateway.example"), mail);
            	// passe au message précédent si le sujet est vide
            	if (mail.getProp(EWDPropriete.PROP_SUJET).opEgal("")) WDAPIEmail.emailLitPrecedent(new WDChaineU("relay@sms-gateway.example"), mail);
            	// chaineCommencePar returns non-zero on a match; chaineSupprime then removes 7
            	// characters from position 1, i.e. "[SPAM]" plus the following space, so "[SPAM]
            	// DEPS:n:p:c" becomes "DEPS:n:p:c".
            	if (WDAPIChaine.chaineCommencePar(mail.getProp(EWDPropriete.PROP_SUJET), new WDChaineU("[SPAM]")).opDiff(0))
						GWDPProxyNotif.getInstance().vWD_sSujet.setValeur(WDAPIChaine.chaineSupprime(mail.getProp(EWDPropriete.PROP_SUJET), new WDEntier4(1), 7));
					else 
						GWDPProxyNotif.getInstance().vWD_sSujet.setValeur(mail.getProp(EWDPropriete.PROP_SUJET));

                  	//envoie sms
                  	WDObjet code = new WDChaineU();
              		WDChaineU num = new WDChaineU();
              		WDChaineU lieu = new WDChaineU();
              		WDObjet nomclient = new WDChaineU();
              		WDTuple tab = new WDTuple(code, num, lieu, nomclient);
              		
              		// Assigning the split result to the tuple fills code, num, lieu and nomclient
              		// in that order, so the subject must be "CODE:number:place:name"; pieces
              		// beyond four are not read and missing ones leave the later variables empty.
              		tab.setValeur(WDAPIChaine.chaineDecoupe(GWDPProxyNotif.getInstance().vWD_sSujet, new WDChaineU(":")));              		              		
              		// The first four letters of each code name the event (pickup, departure,
              		// approach, arrival) and the last letter only picks a variant: PECS and PECV
              		// differ in the emoji, while DEPV/DEPS and APPS/APPV produce identical texts.
              		if (code.opEgal("PECS")) {
              			WDAPISMS.Message.setValeur(nomclient.opPlus(" : Cher client, votre commande vient d'être prise en charge par notre livreur Alex ").opPlus(GWDPProxyNotif.getInstance().vWD_gsEmojiscooter).opPlus(" et vous sera livrée au ").opPlus(lieu).opPlus("." ));
              		} else if (code.opEgal("PECV")) {
              			WDAPISMS.Message.setValeur(nomclient.opPlus(" : Cher client, votre commande vient d'être prise en charge par notre livreur Alex ").opPlus(GWDPProxyNotif.getInstance().vWD_gsEmojivelo).opPlus(" et vous sera livrée au ").opPlus(lieu).opPlus("." ));
              		} else if (code.opEgal("DEPV")) {
              			WDAPISMS.Message.setValeur(nomclient.opPlus(" : Cher client, votre commande vient de quitter le restaurant et vous sera livrée au ").opPlus(lieu).opPlus("." ));
              		} else if (code.opEgal("DEPS")) {
              			WDAPISMS.Message.setValeur(nomclient.opPlus(" : Cher client, votre commande vient de quitter le restaurant et vous sera livrée au ").opPlus(lieu).opPlus("." ));
              		} else if (code.opEgal("APPS")) {
              			WDAPISMS.Message.setValeur(nomclient.opPlus(" : notre livreur Alex").opPlus(" est bientôt chez vous ! N'oubliez pas de porter un masque, même si la commande est déjà réglée ").opPlus(GWDPProxyNotif.getInstance().vWD_gsEmojiwink));
              		} else if (code.opEgal("APPV")) {
               			WDAPISMS.Message.setValeur(nomclient.opPlus(" : notre livreur Alex").opPlus(" est bientôt chez vous ! N'oubliez pas de porter un masque, même si la commande est déjà réglée ").opPlus(GWDPProxyNotif.getInstance().vWD_gsEmojiwink));
              		} else if (code.opEgal("ARRV")) {
              			WDAPISMS.Message.setValeur(nomclient.opPlus(" : Cher client, notre livreur est en bas de votre immeuble et vous y attend. N'oubliez pas de mettre un masque avant de le rejoindre !😉"));
              		} else if (code.opEgal("ARRP")) {
              			WDAPISMS.Message.setValeur(nomclient.opPlus(" : Cher client, notre livreur "));
              		}
              		
              		// The number comes straight from the second subject field, with no format
              		// check before sending.
              		WDAPISMS.Numero.setValeur(num);                  
                  	WDBooleen resultat = new WDBooleen();
               		// smsEnvoie's boolean result is copied into a WDBooleen so it can be compared
               		// with opEgal below.
               		resultat.setValeur(WDAPISMS.smsEnvoie());
               		// The message is deleted only after a successful send; on failure it stays in
               		// the mailbox and, if still the newest, is read again on the next run.
               		if (!resultat.opEgal(false)) {
               			WDAPIEmail.emailSupprimeMessage(new WDChaineU("relay@sms-gateway.example"));
               		}     
                  	
            }
            // Called outside the if, so it also runs when opening the session failed.
            WDAPIEmail.emailFermeSession(new WDChaineU("relay@sms-gateway.example"));    		
   	 }
      
   	}
   	
   	/**
   	 * Activity wrapper that resolves its window through the project singleton's main-window field
   	 * instead of holding a reference itself.
   	 */
   	public static class WDActiviteFenetre extends WDActivite
      {
   		protected WDFenetre getFenetre()
         {
            return GWDPProxyNotif.getInstance().mWD_FEN_Main;
         }
      }
   	
   	/**
   	 * Label whose caption holds the token "[$EXEVERSION$]", replaced at runtime by the
   	 * executable's version.
   	 */
   	class GWDLIB_Version_de_l_executable extends WDLibelle {
   	
   		public void activerEcoute()
         {
   		}
      
      public void initialiserObjet()
      {
   		super.initialiserObjet();
   		setFenetre(GWDFFEN_Main.this.getWDFenetreThis());
   		setQuid(2330869968558803323L);
   		setChecksum("770422966");
   		setNom("LIB_Version_de_l_exécutable");
   		setType(3);
   		setBulle("");
   		setTypeSaisie(0);
   		setMasqueSaisie(new WDChaineU("0"));
   		setLibelle("Version de l'exécutable :\t[$EXEVERSION$]");
   		setNote("", "");
   		setCurseurSouris(0);
   		setEtatInitial(0);
   		setPositionInitiale(8, 448);
   		setTailleInitiale(218, 39);
   		setPlan(0);
   		setCadrageHorizontal(0);
   		setCadrageVertical(0);
   		setTailleMin(0, 0);
   		setTailleMax(134217727, 134217727);
   		setVisibleInitial(true);
   		setAltitude(1);
   		setAncrageInitial(5, 1000, 1000, 500, 1000, 0);
   		setEllipse(0);
   		setTauxParallaxe(0, 0);
   		setPresenceLibelle(true);
   		setStyleLibelle(1973790, -1, creerPolice_GEN("Trebuchet MS", -8, 0), 3, 0, 2960685);
   		setCadreExterieur(WDCadreFactory.creerCadre_GEN(1, 12171705, 3750201, -1, 2, 2, 0, 1), 0, 0, 0, 0);
      
   		activerEcoute();
   		terminerInitialisation();
      	}
      
      public void init()
         {
            super.init();
            // Rewrites the label's own value (getMoiMeme) by replacing the token with
            // exeInfo("VERSION"); this happens in init, after initialiserObjet has set the caption
            // containing the token.
            WDContexte.getMoiMeme().setValeur(WDAPIChaine.remplace(WDContexte.getMoiMeme(), new WDChaineU("[$EXEVERSION$]"), WDAPIExe.exeInfo("VERSION"), 4));
         }
   	}
   	
      /**
       * Main menu holding a single option, which is also displayed in the action bar.
       */
      class GWDM_Menu extends WDMenuPrincipal
      {
   		
   		public GWDMOPT_MAJ mWD_OPT_MAJ  = new GWDMOPT_MAJ(true);
   		class GWDMOPT_MAJ extends WDOptionMenu
            {
   			
   				public GWDMOPT_MAJ(boolean pActif)
               {
   				super(pActif, true);
   				}
   				 public void activerEcoute()
                  {
   					activerEcouteurSelectionMenu();
   				}
   				 
   				public void selectionOptionMenu()
                  {
   					super.selectionOptionMenu();
   					// Starts the auto-update check against a fixed version-file URL, passing NULL
   					// as the second argument.
   					GWDCPCOL_AutoUpdate.fWD_autoUpdateVerifieUpdate(new WDChaineU("https://updates.example/proxynotif/version.json"), WDObjet.NULL);
   				}
               
               public void initialiserObjet()
               {
   				super.initialiserObjet();
   				setFenetre(GWDFFEN_Main.this.getWDFenetreThis());
   				setConteneurMenu(GWDM_Menu.this);
   				setQuid(2330864968998389496L);
   				setNom("OPT_MAJ");
   				setType(40001);
   				setLibelle("MAJ");
   				setEtat(0);
   				setImage("");
   				setVisible(true);
   				setCochee(false);
   				setNumero(1);
   				setAffichageDansActionBar(true);
   				setIconePredefinie(11);
   				activerEcoute();
               }
   		}
   		
   		public void initialiserObjet()
         {
   		super.initialiserObjet();
   			setFenetre(GWDFFEN_Main.this.getWDFenetreThis());
   			setQuid(3024189436375393722L);
   			setNom("_Menu");
   			setType(40001);
   			setStyleOptionRepos(-150994944, -16777215, GWDFFEN_Main.this.creerPolice_GEN("Tahoma", -11, 0));
   			setStyleOptionSurvol(-150994944, -16777215, GWDFFEN_Main.this.creerPolice_GEN("Tahoma", -11, 0));
      
   			// Calls the enclosing window's activerEcoute, which is empty, rather than the menu's
   			// own.
   			GWDFFEN_Main.this.activerEcoute();
   			// The option must be initialised before ajouterMenu registers it, which
   			// initialiserSousObjets does in that order.
   			initialiserSousObjets();
         }
   		
         public void initialiserSousObjets()
         {
   			mWD_OPT_MAJ.initialiserObjet();
   			super.ajouterMenu(mWD_OPT_MAJ);
         }
      }
   	
   	/**
   	 * Same relay as the button click, wrapped in the local procedure context "GetMail" so it can
   	 * run as the automatic procedure that fWD_getMail schedules.
   	 */
   	public void fWD_getMail_autoWX() {
   		// Opens the procedure context; the finally block below closes it even if a mail or SMS
   		// call throws.
   		initExecProcLocale("GetMail");
      
   		try {
      			WDObjet mail = new WDInstance(new WDEmail());
      			WDAPISMS.smsRaz();      
         		if (WDAPIEmail.emailOuvreSessionPOP3("relay@sms-gateway.example", "PASSWORD_PLACEHOLDER", "ssl0.ovh.net", 995, 1).getBoolean())
            	{
            		// Takes the newest message, then steps back once if its subject is empty,
            		// mirroring the button's logic.
            		WDAPIEmail.emailLitDernier(new WDChaineU("relay@sms-gateway.example"), mail);
            		// passe au message précédent si le sujet est vide
            		if (mail.getProp(EWDPropriete.PROP_SUJET).opEgal("")) WDAPIEmail.emailLitPrecedent(new WDChaineU("relay@sms-gateway.example"), mail);

            		// Strips the 7-character "[SPAM] " prefix before the subject is stored and
            		// split.
            		if (WDAPIChaine.chaineCommencePar(mail.getProp(EWDPropriete.PROP_SUJET), new WDChaineU("[SPAM]")).opDiff(0))
						GWDPProxyNotif.getInstance().vWD_sSujet.setValeur(WDAPIChaine.chaineSupprime(mail.getProp(EWDPropriete.PROP_SUJET), new WDEntier4(1), 7));
					else 
						GWDPProxyNotif.getInstance().vWD_sSujet.setValeur(mail.getProp(EWDPropriete.PROP_SUJET));
            						
					//envoie du sms
                  	WDObjet code = new WDChaineU();
              		WDChaineU num = new WDChaineU();
              		WDChaineU lieu = new WDChaineU();
              		WDObjet nomclient = new WDChaineU();
              		WDTuple tab = new WDTuple(code, num, lieu, nomclient);
              		
              		// Expects "CODE:number:place:name" in the stored subject.
              		tab.setValeur(WDAPIChaine.chaineDecoupe(GWDPProxyNotif.getInstance().vWD_sSujet, new WDChaineU(":")));              		              		
              		// Only these eight codes set a text; any other code leaves the message reset
              		// by smsRaz while the number is still set and a send is attempted.
              		if (code.opEgal("PECS")) {
              			WDAPISMS.Message.setValeur(nomclient.opPlus(" : Cher client, votre commande vient d'être prise en charge par notre livreur Alex ").opPlus(GWDPProxyNotif.getInstance().vWD_gsEmojiscooter).opPlus(" et vous sera livrée au ").opPlus(lieu).opPlus("." ));
              		} else if (code.opEgal("PECV")) {
              			WDAPISMS.Message.setValeur(nomclient.opPlus(" : Cher client, votre commande vient d'être prise en charge par notre livreur Alex ").opPlus(GWDPProxyNotif.getInstance().vWD_gsEmojivelo).opPlus(" et vous sera livrée au ").opPlus(lieu).opPlus("." ));
              		} else if (code.opEgal("DEPV")) {
              			WDAPISMS.Message.setValeur(nomclient.opPlus(" : Cher client, votre commande vient de quitter le restaurant et vous sera livrée au ").opPlus(lieu).opPlus("." ));
              		} else if (code.opEgal("DEPS")) {
              			WDAPISMS.Message.setValeur(nomclient.opPlus(" : Cher client, votre commande vient de quitter le restaurant et vous sera livrée au ").opPlus(lieu).opPlus("." ));
              		} else if (code.opEgal("APPS")) {
              			WDAPISMS.Message.setValeur(nomclient.opPlus(" : notre livreur Alex").opPlus(" est bientôt chez vous ! N'oubliez pas de porter un masque, même si la commande est déjà réglée ").opPlus(GWDPProxyNotif.getInstance().vWD_gsEmojiwink));
              		} else if (code.opEgal("APPV")) {
               			WDAPISMS.Message.setValeur(nomclient.opPlus(" : notre livreur Alex").opPlus(" est bientôt chez vous ! N'oubliez pas de porter un masque, même si la commande est déjà réglée ").opPlus(GWDPProxyNotif.getInstance().vWD_gsEmojiwink));
              		} else if (code.opEgal("ARRV")) {
              			WDAPISMS.Message.setValeur(nomclient.opPlus(" : Cher client, notre livreur est en bas de votre immeuble et vous y attend. N'oubliez pas de mettre un masque avant de le rejoindre !😉"));
              		} else if (code.opEgal("ARRP")) {
              			WDAPISMS.Message.setValeur(nomclient.opPlus(" : Cher client, notre livreur "));
              		}
              		
              		WDAPISMS.Numero.setValeur(num);
                  	WDBooleen resultat = new WDBooleen();
               		resultat.setValeur(WDAPISMS.smsEnvoie());
               		// Deleting only on success keeps failed notifications in the mailbox for the
               		// next timer run.
               		if (!resultat.opEgal(false)) {
               			WDAPIEmail.emailSupprimeMessage(new WDChaineU("relay@sms-gateway.example"));
               		}     
            	}
            	// Closing runs after every attempt, including when the POP3 open failed.
            	WDAPIEmail.emailFermeSession(new WDChaineU("relay@sms-gateway.example"));
         } finally {
         	// Must run on every exit path to balance initExecProcLocale.
         	finExecProcLocale();
        }
   	}
   	
   	public void fWD_getMail() {
   		// Registers "GetMail", the same name fWD_getMail_autoWX passes to initExecProcLocale, with
   		// the timer executor; the numeric arguments are passed through unchanged.
   		WDProcExecutorTimer.getInstance().initExecAutoProcedure_GEN("GetMail", 0, 600L, 100, 1);
   	}
   	
      @Override
      public void runAutoProc() {
      	fWD_getMail();
      } 	
      
      public GWDLIB_Version_de_l_executable mWD_LIB_Version_de_l_executable;
   	
   	public GWDBTN_BOUTON mWD_BTN_BOUTON;
   	
   	public GWDACTB_ActionBar mWD_ACTB_ActionBar;
   	
   	public GWDM_Menu mWD__Menu;
   	
   
   	/**
   	 * Passes zero counts to the base class, so the window declares no globals of its own.
   	 */
   	public void declarerGlobale(WDObjet[] pTabGlobal_P)
      {
   		super.declarerGlobale(pTabGlobal_P, 0, 0);
   		if (pTabGlobal_P != null) {
               
      	}
      }
   
   	/**
   	 * Creates the control objects that initialiserObjet configures; until this runs, all four
   	 * fields are null.
   	 */
   	protected void creerChamps()
      {
   		mWD_LIB_Version_de_l_executable = new GWDLIB_Version_de_l_executable();
   		mWD_BTN_BOUTON = new GWDBTN_BOUTON();
   		mWD_ACTB_ActionBar = new GWDACTB_ActionBar();
   		mWD__Menu = new GWDM_Menu();
      }
   
   	/**
   	 * Sets window properties, then initialises each control before adding it, and calls
   	 * terminerInitialisation last, after every control and the menu are attached.
   	 */
   	public void initialiserObjet()
      {
   			setQuid(2326453578428472775L);
   			setChecksum("960760004");
   			setNom("FEN_Main");
   			setType(1);
   			setBulle("");
   			setMenuContextuelSysteme();
   			setCurseurSouris(0);
   			setNote("", "");
   			setCouleur(0);
   			setCouleurFond(16777215);
   			setPositionInitiale(0, 0);
   			setTailleInitiale(322, 495);
   			setTitre("Main");
   			setTailleMin(-1, -1);
   			setTailleMax(20000, 20000);
   			setVisibleInitial(true);
   			setPositionFenetre(1);
   			setPersistant(true);
   			setGFI(true);
   			setAnimationFenetre(0);
   			setImageFond("", 1, 0, 1);
   			setCouleurTexteAutomatique(-201326592);
   			setCouleurBarreSysteme(-16777215);
   			activerEcoute();
   			mWD_LIB_Version_de_l_executable.initialiserObjet();
   			// Registered under the accented name that the label's setNom also uses.
   			super.ajouter("LIB_Version_de_l_exécutable", mWD_LIB_Version_de_l_executable);
   			mWD_BTN_BOUTON.initialiserObjet();
   			super.ajouter("BTN_BOUTON", mWD_BTN_BOUTON);
   			mWD_ACTB_ActionBar.initialiserObjet();
   			super.ajouterActionBar(mWD_ACTB_ActionBar);
   			mWD__Menu.initialiserObjet();
   			ajouterMenuPrincipal(mWD__Menu);        
         super.terminerInitialisation();
      }
   
   	/**
   	 * Both getProjet and getEnsemble return the same project singleton that the relay uses for its
   	 * shared subject and emoji variables.
   	 */
   	public WDProjet getProjet()
      {
   		return GWDPProxyNotif.getInstance();
      }
   
   	public boolean isAvecAscenseurAuto()
      {
   		return true;
      }
   
   	public int getModeActionBar()
      {
   		return 1;
      }
   
   	public int getModeBarreSysteme()
      {
   		return 1;
      }
   
   	public int getModeContexteHF()
      {
   		return 1;
      }
   
   	public boolean isAvecBarreDeTitre()
      {
   		return true;
      }
   
   	public boolean isMaximisee()
      {
   		return true;
      }
   
   	public boolean isUniteAffichageLogique()
      {
   		return false;
      }
   
   	public boolean isMasquageAutomatiqueActionBar()
      {
   		return false;
      }
   
   	public IWDEnsembleElement getEnsemble()
      {
   		return GWDPProxyNotif.getInstance();
      }
   
   	/**
   	 * Template name matching the template folder used by the button's background image.
   	 */
   	public String getNomGabarit()
      {
   		return "180 ELLIPSIS#WM";
      }
   
   	public boolean isThemeDark()
      {
   		return false;
      }
   
   	public void activerEcoute()
      {
   	}
   
   }
