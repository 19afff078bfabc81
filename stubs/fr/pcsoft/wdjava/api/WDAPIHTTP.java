/* Stand-in for the runtime's HTTPRequête / HTTPDonneRésultat: a GET whose body is kept as the result. */
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class WDAPIHTTP {
	private static byte[] resultat = new byte[0];

	private WDAPIHTTP() {
	}

	/** True when the server answered 2xx; else false with the error text set. */
	public static WDObjet httpRequete(WDObjet url) {
		resultat = new byte[0];
		try {
			HttpURLConnection connexion = (HttpURLConnection) new URL(url.getString()).openConnection();
			if (connexion.getResponseCode() / 100 != 2) {
				WDErreurManager.reportError("HTTP " + connexion.getResponseCode() + " : " + url.getString());
				return new WDBooleen(false);
			}
			try (InputStream entree = connexion.getInputStream()) {
				ByteArrayOutputStream contenu = new ByteArrayOutputStream();
				entree.transferTo(contenu);
				resultat = contenu.toByteArray();
			}
			return new WDBooleen(true);
		} catch (IOException e) {
			WDErreurManager.reportError(e.toString());
			return new WDBooleen(false);
		}
	}

	public static WDObjet httpDonneResultat() {
		return new WDChaineU(new String(resultat, StandardCharsets.UTF_8));
	}

}
