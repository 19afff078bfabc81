/*
 * Drives the app under Robolectric against the local mail servers of StandInServers. Each test
 * starts the app with AppRule and drops delivery mails over SMTP, whose subjects take the form
 * code:phone:address:name. It then triggers relaying, either by tapping the window's button or by
 * letting the main looper's clock run. Finally it checks the SMS that left and how many mails the
 * mailbox still holds. The servers run once for the whole class and the mailboxes are purged
 * before each test, so every count starts from zero.
 */
package com.jalvofen.proxynotif.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import standins.StandInServers;

/** J2, J3, J4: delivery mails relayed as SMS, against the POP3 stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RelayTest {
	@BeforeClass
	public static void servers() throws Exception {
		StandInServers.start(new File("target"));
	}

	@AfterClass
	public static void stop() {
		StandInServers.stop();
	}

	@Before
	public void emptyMailboxes() throws Exception {
		// Empties every mailbox, so the counts checked after relaying only cover mails sent by the
		// current test.
		StandInServers.purge();
	}

	/**
	 * Clicks the view behind FEN_Main's button directly; the window must already be open through
	 * AppRule.start.
	 */
	private static void tap() {
		GWDPProxyNotif.getInstance().mWD_FEN_Main.mWD_BTN_BOUTON.getCompPrincipal().performClick();
	}

	/**
	 * The subject PECS:+33611111111:12 rue de la Paix:Dupont gives the number +33611111111 and a
	 * text made of the name, " : ", the PECS wording and the address. The wording's trailing space
	 * plus " et" leaves two spaces before "et". The relayed mail is deleted, so the count drops
	 * from one to zero.
	 */
	@Test
	public void buttonRelaysLastMailAndDeletesIt() throws Exception {
		AppRule.start();
		AppRule.send(StandInServers.RELAY, "PECS:+33611111111:12 rue de la Paix:Dupont");
		tap();
		assertEquals("+33611111111: Dupont : Cher client, votre commande vient d'être prise en charge par notre livreur Alex "
				+ " et vous sera livrée au 12 rue de la Paix.", AppRule.lastSms());
		assertEquals(0, StandInServers.count(StandInServers.RELAY));
	}

	/**
	 * All codes are relayed in turn within one app start, one mail and one tap each. Only the
	 * start of each text is compared, because some wordings go on past the expected part; DEPV,
	 * for example, ends with the address Gare taken from the subject.
	 */
	@Test
	public void eachCodePicksItsText() throws Exception {
		AppRule.start();
		String[][] codes = { { "PECV", "Cher client, votre commande vient d'être prise en charge par notre livreur Alex " },
				{ "DEPV", "Cher client, votre commande vient de quitter le restaurant et vous sera livrée au Gare." },
				{ "DEPS", "Cher client, votre commande vient de quitter le restaurant" },
				{ "APPS", "notre livreur Alex est bientôt chez vous !" }, { "APPV", "notre livreur Alex est bientôt chez vous !" },
				{ "ARRV", "Cher client, notre livreur est en bas de votre immeuble" }, { "ARRP", "Cher client, notre livreur " } };
		for (String[] code : codes) {
			AppRule.send(StandInServers.RELAY, code[0] + ":0600000000:Gare:Martin");
			tap();
			String sms = AppRule.lastSms();
			assertTrue(code[0] + " gave " + sms, sms.startsWith("0600000000: Martin : " + code[1]));
		}
	}

	/**
	 * An unknown code sends no SMS and leaves the mail in the mailbox, so the count stays at 1.
	 */
	@Test
	public void unknownCodeSendsNothingAndKeepsMail() throws Exception {
		AppRule.start();
		AppRule.send(StandInServers.RELAY, "XXXX:+33611111111:Gare:Martin");
		tap();
		assertNull(AppRule.lastSms());
		assertEquals(1, StandInServers.count(StandInServers.RELAY));
	}

	/**
	 * When the newest mail has an empty subject, the tap relays the older PECS mail. One of the
	 * two mails remains.
	 */
	@Test
	public void emptySubjectOfLastMailRelaysThePreviousOne() throws Exception {
		AppRule.start();
		AppRule.send(StandInServers.RELAY, "PECS:+33611111111:Gare:Martin");
		AppRule.send(StandInServers.RELAY, "");
		tap();
		assertTrue(AppRule.lastSms().startsWith("+33611111111: Martin : Cher client"));
		assertEquals(1, StandInServers.count(StandInServers.RELAY));
	}

	/**
	 * Without any tap, 9 seconds of clock let the window's timer relay all three mails, newest
	 * first: Roux, then Durand, then Martin. The "[SPAM] " prefix before ARRV is cut, so the code
	 * is still recognised. waitForSms keeps only the last SMS of each 100 ms step, so two sends
	 * within one step would count as one.
	 */
	@Test
	public void windowTimerRelaysEachNewMailAndCutsSpamPrefix() throws Exception {
		AppRule.start();
		AppRule.send(StandInServers.RELAY, "DEPV:+33622222222:Gare:Martin");
		AppRule.send(StandInServers.RELAY, "[SPAM] ARRV:+33633333333:Port:Durand");
		AppRule.send(StandInServers.RELAY, "ARRP:+33655555555:Port:Roux");
		List<String> sent = AppRule.waitForSms(9);
		assertEquals(3, sent.size());
		assertEquals("+33655555555: Roux : Cher client, notre livreur ", sent.get(0));
		assertTrue(sent.get(1), sent.get(1).startsWith("+33633333333: Durand : Cher client, notre livreur est en bas"));
		assertTrue(sent.get(2), sent.get(2).startsWith("+33622222222: Martin : Cher client, votre commande vient de quitter"));
		assertEquals(0, StandInServers.count(StandInServers.RELAY));
	}

	/**
	 * Mails in the NOTIFICATIONS mailbox are relayed without the window timer's mailbox, within 20
	 * seconds and again newest first. Here the PECV wording names the driver Léon, where the RELAY
	 * wording names Alex.
	 */
	@Test
	public void backgroundTaskRelaysMailboxN() throws Exception {
		AppRule.start();
		AppRule.send(StandInServers.NOTIFICATIONS, "PECV:+33644444444:Gare:Petit");
		AppRule.send(StandInServers.NOTIFICATIONS, "ARRP:+33666666666:Gare:Blanc");
		List<String> sent = AppRule.waitForSms(20);
		assertEquals(2, sent.size());
		assertEquals("+33666666666: Blanc : Cher client, notre livreur ", sent.get(0));
		assertTrue(sent.get(1), sent.get(1).startsWith("+33644444444: Petit : Cher client, votre commande vient d'être prise en charge par notre livreur Léon "));
		assertEquals(0, StandInServers.count(StandInServers.NOTIFICATIONS));
	}
}
