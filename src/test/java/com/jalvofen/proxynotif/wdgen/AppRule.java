package com.jalvofen.proxynotif.wdgen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.SmsManager;

import jakarta.mail.Message;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import standins.StandInServers;

/** Test helpers: starts the app as the phone does, drops mail through the stand-in's SMTP port, reads what left. */
public final class AppRule {
	private AppRule() {
	}

	/** Starts the launcher and opens the window that it starts; returns the window's activity. */
	public static Activity start() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
		Activity lanceur = Robolectric.buildActivity(GWDPProxyNotif.WDLanceur.class).setup().get();
		Activity fenetre = Robolectric.buildActivity(GWDFFEN_Main.WDActiviteFenetre.class, shadowOf(lanceur).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		lastSms(); // the SMS service outlives a test
		return fenetre;
	}

	static void send(String mailbox, String subject) throws Exception {
		Properties properties = new Properties();
		properties.put("mail.smtp.host", "127.0.0.1");
		properties.put("mail.smtp.port", String.valueOf(StandInServers.SMTP_PORT));
		MimeMessage message = new MimeMessage(Session.getInstance(properties));
		message.setFrom(new InternetAddress("shop@example.org"));
		message.setRecipient(Message.RecipientType.TO, new InternetAddress(mailbox));
		message.setSubject(subject, "UTF-8");
		message.setText("Commande");
		Transport.send(message);
	}

	static void waitSeconds(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Lets the time pass in steps of 100 ms; returns the SMS sent meanwhile. */
	static List<String> waitForSms(double seconds) {
		List<String> sent = new ArrayList<>();
		for (int step = 0; step < seconds * 10; step++) {
			waitSeconds(0.1);
			String sms = lastSms();
			if (sms != null) {
				sent.add(sms);
			}
		}
		return sent;
	}

	/** The last SMS sent as number: text, or null; then forgotten. */
	static String lastSms() {
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		String sent = null;
		if (sms.getLastSentMultipartTextMessageParams() != null) {
			sent = sms.getLastSentMultipartTextMessageParams().getDestinationAddress() + ": " + String.join("", sms.getLastSentMultipartTextMessageParams().getParts());
		} else if (sms.getLastSentTextMessageParams() != null) {
			sent = sms.getLastSentTextMessageParams().getDestinationAddress() + ": " + sms.getLastSentTextMessageParams().getText();
		}
		sms.clearLastSentMultipartTextMessageParams();
		sms.clearLastSentTextMessageParams();
		return sent;
	}
}
