/* Stand-in for the runtime's HTTP settings: the platform's defaults. */
package fr.pcsoft.wdjava.net.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class HttpSettings {
	private HttpSettings() {
	}

	public static int getTimeout() {
		return 20000;
	}

	public static HostnameVerifier getHostnameVerifier() {
		return HttpsURLConnection.getDefaultHostnameVerifier();
	}

	/**
	 * sslMode is ignored here, so the platform's default factory comes back for every mode.
	 */
	public static SSLSocketFactory getSSLSocketFactory(int sslMode) {
		return HttpsURLConnection.getDefaultSSLSocketFactory();
	}
}
