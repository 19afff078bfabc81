/* Stand-in for the runtime's POP3 e-mail functions, handing on to Jakarta Mail. A session is known by its user name. */
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDBooleen;

import jakarta.mail.Flags;
import jakarta.mail.Folder;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Store;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class WDAPIEmail {
	private static final Map<String, SessionPOP3> sessions = new HashMap<>();

	private static final class SessionPOP3 {
		Store store;
		Folder boite;
		int courant;
	}

	private WDAPIEmail() {
	}

	/** Option 1 is SSL. False, with the error text set, when the session can't open. */
	public static WDObjet emailOuvreSessionPOP3(String utilisateur, String motDePasse, String serveur, int port, int option) {
		Properties proprietes = new Properties();
		proprietes.put("mail.pop3.ssl.enable", String.valueOf(option == 1));
		proprietes.put("mail.pop3.connectiontimeout", "20000");
		proprietes.put("mail.pop3.timeout", "20000");
		SessionPOP3 session = new SessionPOP3();
		try {
			session.store = Session.getInstance(proprietes).getStore("pop3");
			session.store.connect(serveur, port, utilisateur, motDePasse);
			session.boite = session.store.getFolder("INBOX");
			session.boite.open(Folder.READ_WRITE);
		} catch (MessagingException e) {
			WDErreurManager.reportError(e.toString());
			return new WDBooleen(false);
		}
		sessions.put(utilisateur, session);
		return new WDBooleen(true);
	}

	/** Reads the mailbox's last message into the variable. */
	public static WDObjet emailLitDernier(WDObjet nomSession, WDObjet email) {
		SessionPOP3 session = sessions.get(nomSession.getString());
		try {
			session.courant = session.boite.getMessageCount();
		} catch (MessagingException e) {
			WDErreurManager.reportError(e.toString());
			return new WDBooleen(false);
		}
		return lire(session, email);
	}

	/** Reads the message before the current one; before the first there is none and the variable keeps what it had. */
	public static WDObjet emailLitPrecedent(WDObjet nomSession, WDObjet email) {
		SessionPOP3 session = sessions.get(nomSession.getString());
		session.courant--;
		return lire(session, email);
	}

	private static WDObjet lire(SessionPOP3 session, WDObjet email) {
		try {
			if (session.courant < 1 || session.courant > session.boite.getMessageCount()) {
				return new WDBooleen(false);
			}
			String sujet = session.boite.getMessage(session.courant).getSubject();
			email.getProp(EWDPropriete.PROP_SUJET).setValeur(sujet == null ? "" : sujet);
			return new WDBooleen(true);
		} catch (MessagingException e) {
			WDErreurManager.reportError(e.toString());
			return new WDBooleen(false);
		}
	}

	/** Deletes the current message when the session closes. */
	public static WDObjet emailSupprimeMessage(WDObjet nomSession) {
		SessionPOP3 session = sessions.get(nomSession.getString());
		try {
			session.boite.getMessage(session.courant).setFlag(Flags.Flag.DELETED, true);
			return new WDBooleen(true);
		} catch (MessagingException | IndexOutOfBoundsException e) {
			WDErreurManager.reportError(e.toString());
			return new WDBooleen(false);
		}
	}

	public static void emailFermeSession(WDObjet nomSession) {
		SessionPOP3 session = sessions.remove(nomSession.getString());
		if (session == null) {
			return;
		}
		try {
			session.boite.close(true);
			session.store.close();
		} catch (MessagingException e) {
			WDErreurManager.reportError(e.toString());
		}
	}
}
