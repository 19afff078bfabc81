/*
 * Simulates incoming SMS by broadcasting SMS_RECEIVED with a 3GPP PDU built by PhoneHost. It then
 * checks the toast the app shows, the automatic reply captured by Robolectric's SmsManager shadow,
 * and any alert dialog. Most tests let 1.1 seconds pass after start, by which time the window has
 * asked for RECEIVE_SMS and reception is set up.
 */
package com.jalvofen.proxynotif.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standins.PhoneHost;

/** J5: an incoming SMS is shown in a toast and answered; an answer that can't leave shows the error. */
@RunWith(RobolectricTestRunner.class)
public class SmsAnswerTest {
	/**
	 * Builds the broadcast as the system delivers an SMS: one PDU in "pdus" and the format "3gpp".
	 * It then idles the main looper so the receiver has run before the caller asserts.
	 */
	private static void receive(String sender, String text) {
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[] { PhoneHost.deliverPdu(sender, text) });
		sms.putExtra("format", "3gpp");
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The toast joins the sender and the text with CRLF. The reply goes back to the sender's
	 * number, and the absence of any dialog shows the send reported no error.
	 */
	@Test
	public void incomingSmsIsShownAndAnswered() {
		Activity fenetre = AppRule.start();
		AppRule.waitSeconds(1.1);
		assertEquals(Manifest.permission.RECEIVE_SMS, shadowOf(fenetre).getLastRequestedPermission().requestedPermissions[0]);
		receive("+33612345678", "Bonjour");
		assertEquals("Nouveau SMS reçu de : +33612345678\r\nBonjour", ShadowToast.getTextOfLatestToast());
		assertEquals("+33612345678: Ce numéro est géré par un ordinateur et ne peut recevoir de messages. "
				+ "Pour tout problème, merci de contacter le restaurant.", AppRule.lastSms());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * Forcing SDK_INT to 23 checks that the runtime permission request also happens on Android 6.
	 */
	@Test
	public void receptionAsksForThePermissionFromAndroid6() {
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
		Activity fenetre = AppRule.start();
		AppRule.waitSeconds(1.1);
		assertEquals(Manifest.permission.RECEIVE_SMS, shadowOf(fenetre).getLastRequestedPermission().requestedPermissions[0]);
	}

	/**
	 * An empty sender still gets a toast with an empty number. The reply has no recipient, though,
	 * so no SMS leaves and the error text shows in an alert dialog.
	 */
	@Test
	public void answerThatCannotLeaveShowsError() {
		AppRule.start();
		AppRule.waitSeconds(1.1);
		receive("", "Bonjour");
		assertEquals("Nouveau SMS reçu de : \r\nBonjour", ShadowToast.getTextOfLatestToast());
		assertNull(AppRule.lastSms());
		assertEquals("SMS non envoyé : aucun numéro de destinataire.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/**
	 * With msCallback reset and no wait after start, an incoming SMS reaches no procedure: no
	 * toast and no reply.
	 */
	@Test
	public void smsBeforeReceptionIsSetUpCallsNothing() {
		GWDCPCOL_RECEPTION_SMS.msCallback = ""; // as in a new process: the sandbox keeps the app's statics
		AppRule.start();
		receive("+33612345678", "Bonjour");
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(AppRule.lastSms());
	}
}
