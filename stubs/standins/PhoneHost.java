/*
 * The phone host (stand-in for a phone running the app, with Robolectric as Android): brings up the stand-in servers,
 * launches the app's launcher and does the phone's part, reading commands on standard input: tap CONTROL, menu OPTION,
 * sms SENDER TEXT, wait SECONDS, screen FILE.png, quit. Between commands the phone's clock follows real time; wait
 * moves it on at once. It prints what a person would see or what leaves the phone.
 */
package standins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvofen.proxynotif.wdgen.GWDPProxyNotif;

import fr.pcsoft.wdjava.ui.activite.ActiviteFenetre;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.menu.WDOptionMenu;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h568dp", shadows = PhoneSmsManager.class) // the screen that the project is designed for
public class PhoneHost {
	private static final long STEP = 100_000_000L;
	private Activity activity;
	private int toasts;
	private Object dialog;
	private String permission;

	public static void main(String[] args) throws Exception {
		StandInServers.start(new File(args.length > 0 ? args[0] : "updates"));
		System.out.println("servers: POP3S ssl0.ovh.net:995, SMTP 127.0.0.1:" + StandInServers.SMTP_PORT + ", HTTPS updates.example:443");
		Result result = JUnitCore.runClasses(PhoneHost.class);
		result.getFailures().forEach(f -> System.out.println("host stopped: " + f.getTrace()));
		StandInServers.stop();
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void phone() throws Exception {
		long clock = System.nanoTime();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
		activity = Robolectric.buildActivity(GWDPProxyNotif.WDLanceur.class).setup().get();
		System.out.println("launched " + activity.getClass().getName());
		report();
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
			try {
				for (String read; (read = in.readLine()) != null;) {
					lines.add(read);
				}
			} catch (IOException e) {
				System.out.println("input stopped: " + e);
			}
			lines.add("quit");
		});
		reader.setDaemon(true);
		reader.start();
		while (true) {
			String line = lines.poll(100, TimeUnit.MILLISECONDS);
			// the phone's clock follows real time
			long behind = (System.nanoTime() - clock) / STEP * STEP;
			advance(behind);
			clock += behind;
			if (line == null) {
				continue;
			}
			String[] words = line.trim().split(" ", 3);
			switch (words[0]) {
				case "tap":
					activity.getWindow().getDecorView().findViewWithTag(words[1]).performClick();
					break;
				case "menu":
					int index = 0;
					for (WDOptionMenu option : new ActiviteFenetre((WDActivite) activity).getFenetre().getMenuPrincipal().getOptions()) {
						if (option.getNom().equals(words[1])) {
							shadowOf(activity).clickMenuItem(index);
						}
						index++;
					}
					break;
				case "sms":
					Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
					sms.putExtra("pdus", new Object[] { deliverPdu(words[1], words.length > 2 ? words[2] : "") });
					sms.putExtra("format", "3gpp");
					RuntimeEnvironment.getApplication().sendBroadcast(sms);
					break;
				case "wait":
					advance((long) (Double.parseDouble(words[1]) * 1_000_000_000L));
					break;
				case "screen":
					View root = activity.getWindow().getDecorView();
					Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
					root.draw(new Canvas(picture));
					try (FileOutputStream out = new FileOutputStream(words[1])) {
						picture.compress(Bitmap.CompressFormat.PNG, 100, out);
					}
					System.out.println("screen saved to " + words[1]);
					break;
				case "quit":
					return;
				default:
					System.out.println("commands: tap CONTROL, menu OPTION, sms SENDER TEXT, wait SECONDS, screen FILE.png, quit");
			}
			report();
		}
	}

	/** Moves the phone's clock on in steps of a tenth of a second, reporting after each. */
	private void advance(long nanos) {
		for (long left = nanos; left > 0; left -= STEP) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(Math.min(STEP, left)));
			report();
		}
	}

	/** Prints what happened since the last report: activities started, SMS sent, toasts, dialogs, permission requests. */
	private void report() {
		shadowOf(Looper.getMainLooper()).idle();
		Application application = RuntimeEnvironment.getApplication();
		for (Intent started; (started = shadowOf(application).getNextStartedActivity()) != null;) {
			System.out.println("activity started: " + started);
			if (started.getComponent() != null && started.getComponent().getClassName().endsWith("$WDActiviteFenetre")) {
				try {
					activity = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
				shadowOf(Looper.getMainLooper()).idle();
				printWindow();
			} else if (started.getData() != null) {
				System.out.println("  on " + started.getData() + " (" + application.getContentResolver().getType(started.getData()) + ")");
			}
		}
		ShadowSmsManager smsManager = shadowOf(SmsManager.getDefault());
		if (smsManager.getLastSentTextMessageParams() != null) {
			System.out.println("SMS sent to " + smsManager.getLastSentTextMessageParams().getDestinationAddress() + ": "
					+ smsManager.getLastSentTextMessageParams().getText());
			smsManager.clearLastSentTextMessageParams();
		}
		if (smsManager.getLastSentMultipartTextMessageParams() != null) {
			System.out.println("SMS sent to " + smsManager.getLastSentMultipartTextMessageParams().getDestinationAddress() + ": "
					+ String.join("", smsManager.getLastSentMultipartTextMessageParams().getParts()));
			smsManager.clearLastSentMultipartTextMessageParams();
		}
		if (toasts < ShadowToast.shownToastCount()) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		if (ShadowDialog.getLatestDialog() != dialog) {
			dialog = ShadowDialog.getLatestDialog();
			System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getMessage());
		}
		String requested = shadowOf(activity).getLastRequestedPermission() == null ? null
				: String.join(", ", shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		if (requested != null && !requested.equals(permission)) {
			permission = requested;
			System.out.println("permission asked: " + requested);
		}
	}

	private void printWindow() {
		System.out.println("window: " + activity.getTitle());
		ViewGroup content = activity.findViewById(android.R.id.content);
		printViews(content);
		if (shadowOf(activity).getOptionsMenu() != null) {
			for (int i = 0; i < shadowOf(activity).getOptionsMenu().size(); i++) {
				System.out.println("  action bar option: " + shadowOf(activity).getOptionsMenu().getItem(i).getTitle());
			}
		}
	}

	private void printViews(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View view = group.getChildAt(i);
			if (view instanceof TextView) {
				System.out.println("  " + view.getTag() + " (" + view.getClass().getSimpleName() + "): " + ((TextView) view).getText());
			} else if (view instanceof ViewGroup) {
				printViews((ViewGroup) view);
			}
		}
	}

	/** A GSM SMS-DELIVER PDU, as the radio hands it over: no SMSC, sender, UCS-2 text, timestamp now. */
	public static byte[] deliverPdu(String sender, String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		String digits = sender.replace("+", "");
		pdu.write(0x00);
		pdu.write(0x04);
		pdu.write(digits.length());
		pdu.write(sender.startsWith("+") ? 0x91 : 0x81);
		for (int i = 0; i < digits.length(); i += 2) {
			int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
			pdu.write(high << 4 | (digits.charAt(i) - '0'));
		}
		pdu.write(0x00);
		pdu.write(0x08);
		Calendar now = Calendar.getInstance();
		// The seventh field, the time zone, is always 0 here, while a network stamps its own
		// offset from GMT in quarter hours.
		int[] fields = { now.get(Calendar.YEAR) % 100, now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
				now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND), 0 };
		for (int field : fields) {
			pdu.write((field % 10) << 4 | field / 10);
		}
		// The whole text goes into one PDU here, while a network splits a text of more than 70
		// UCS-2 characters (140 octets) into several PDUs joined by a concatenation header.
		byte[] userData = text.getBytes(StandardCharsets.UTF_16BE);
		pdu.write(userData.length);
		pdu.write(userData, 0, userData.length);
		return pdu.toByteArray();
	}
}
