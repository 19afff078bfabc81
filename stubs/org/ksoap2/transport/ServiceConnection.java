/* Stand-in for the SOAP library's connection: an HTTP(S) POST. */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * A class here; in ksoap2 ServiceConnection is an interface, which ServiceConnectionSE implements
 * over HttpURLConnection.
 */
public class ServiceConnection {
	private final HttpURLConnection connection;

	public ServiceConnection(String url, int timeout) throws IOException {
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
	}

	public void setHostnameVerifier(HostnameVerifier verifier) {
		if (connection instanceof HttpsURLConnection) {
			((HttpsURLConnection) connection).setHostnameVerifier(verifier);
		}
	}

	public void setSSLSocketFactory(SSLSocketFactory factory) {
		if (connection instanceof HttpsURLConnection) {
			((HttpsURLConnection) connection).setSSLSocketFactory(factory);
		}
	}

	public void setRequestProperty(String name, String value) {
		connection.setRequestProperty(name, value);
	}

	public OutputStream openOutputStream() throws IOException {
		return connection.getOutputStream();
	}

	public InputStream openInputStream() throws IOException {
		return connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
	}
}
