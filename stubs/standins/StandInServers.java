/*
 * Stand-in servers for the hosts that the code names, on this machine (a JVM hosts file points ssl0.ovh.net and
 * updates.example here, and a trust store made at build time with keytool trusts their certificate):
 * - ssl0.ovh.net: GreenMail, POP3 over SSL on port 995 with the code's two mailboxes and passwords, and SMTP on port
 *   SMTP_PORT through which anyone drops mail into them;
 * - updates.example: an HTTPS server on port 443 serving the files of a folder.
 */
package standins;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServers {
	public static final String RELAY = "relay@sms-gateway.example";
	public static final String NOTIFICATIONS = "notifications@sms-gateway.example";
	public static final int SMTP_PORT = 2525;
	private static GreenMail mail;
	private static HttpsServer web;

	private StandInServers() {
	}

	public static void start(File folder) throws Exception {
		String keystore = System.getProperty("stubs.keystore");
		System.setProperty("greenmail.tls.keystore.file", keystore);
		System.setProperty("greenmail.tls.keystore.password", "changeit");
		System.setProperty("greenmail.tls.key.password", "changeit");
		mail = new GreenMail(new ServerSetup[] { new ServerSetup(SMTP_PORT, "127.0.0.1", ServerSetup.PROTOCOL_SMTP),
				new ServerSetup(995, "127.0.0.1", ServerSetup.PROTOCOL_POP3S) });
		mail.start();
		mail.setUser(RELAY, RELAY, "PASSWORD_PLACEHOLDER");
		mail.setUser(NOTIFICATIONS, NOTIFICATIONS, "<POP3_PASSWORD>");

		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(keystore)) {
			keys.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);
		web = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		web.setHttpsConfigurator(new HttpsConfigurator(ssl));
		web.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath());
			boolean found = file.isFile() && file.getCanonicalPath().startsWith(folder.getCanonicalPath());
			byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
			exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		web.start();
	}

	public static void stop() {
		if (mail != null) {
			mail.stop();
			web.stop(0);
			mail = null;
		}
	}

	/** Empties the mailboxes. */
	public static void purge() throws Exception {
		mail.purgeEmailFromAllMailboxes();
	}

	/** The number of messages in a mailbox. */
	public static int count(String mailbox) throws IOException {
		try {
			return mail.getManagers().getImapHostManager().getInbox(mail.getManagers().getUserManager().getUser(mailbox)).getMessageCount();
		} catch (Exception e) {
			throw new IOException(e);
		}
	}
}
