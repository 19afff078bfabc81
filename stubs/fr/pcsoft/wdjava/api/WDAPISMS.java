/* Stand-in for the runtime's SMS variable and functions, handing on to Android's SmsManager. */
package fr.pcsoft.wdjava.api;

import android.telephony.SmsManager;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;

import java.util.ArrayList;

public final class WDAPISMS {
	public static final WDObjet Numero = new WDChaineU();
	public static final WDObjet Message = new WDChaineU();

	private WDAPISMS() {
	}

	public static void smsRaz() {
		Numero.setValeur("");
		Message.setValeur("");
	}

	/** Sends Message to Numero; false, with the error text set, when it can't leave. */
	public static WDObjet smsEnvoie() {
		String numero = Numero.getString();
		String message = Message.getString();
		if (numero.isEmpty() || message.isEmpty()) {
			WDErreurManager.reportError(numero.isEmpty() ? "SMS non envoyé : aucun numéro de destinataire." : "SMS non envoyé : le message est vide.");
			return new WDBooleen(false);
		}
		try {
			SmsManager sms = SmsManager.getDefault();
			ArrayList<String> parties = sms.divideMessage(message);
			if (parties.size() > 1) {
				sms.sendMultipartTextMessage(numero, null, parties, null, null);
			} else {
				sms.sendTextMessage(numero, null, message, null, null);
			}
			return new WDBooleen(true);
		} catch (RuntimeException e) {
			WDErreurManager.reportError("SMS non envoyé : " + e.getMessage());
			return new WDBooleen(false);
		}
	}
}
