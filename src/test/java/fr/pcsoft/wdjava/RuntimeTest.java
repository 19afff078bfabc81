/*
 * Exercises parts of the fr.pcsoft.wdjava runtime under Robolectric with native graphics. The
 * parts covered are resources, SOAP transport and ISO durations, screen brightness, transitions
 * and overlays, window covers, socket framing, elapsed-date wording, chart time axes, amounts in
 * words, barcodes and numeric edit masks. Most tests start the app first, so the runtime has a
 * current activity and FEN_Main. The expected values record what each routine produces here, empty
 * pieces included.
 */
package fr.pcsoft.wdjava;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.text.TextPaint;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.jalvofen.proxynotif.wdgen.AppRule;
import com.jalvofen.proxynotif.wdgen.GWDPProxyNotif;

import fr.pcsoft.wdjava.brightness.ScreenBrightness;
import fr.pcsoft.wdjava.brightness.ScreenBrightnessException;
import fr.pcsoft.wdjava.connection.AbstractConnection;
import fr.pcsoft.wdjava.connection.ConnectionReader;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resource.ResourceUtils;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDDuree;
import fr.pcsoft.wdjava.core.types.WDMonetaire;
import fr.pcsoft.wdjava.cover.CoverException;
import fr.pcsoft.wdjava.cover.WindowCover;
import fr.pcsoft.wdjava.h.FrenchAmountWords;
import fr.pcsoft.wdjava.media.BarcodeHelper;
import fr.pcsoft.wdjava.media.BarcodeInfo;
import fr.pcsoft.wdjava.media.BarcodeScanTask;
import fr.pcsoft.wdjava.media.WDCodeBarres;
import fr.pcsoft.wdjava.ui.activite.ActiviteFenetre;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.animation.TransitionOverlay;
import fr.pcsoft.wdjava.ui.champs.ChampSaisie;
import fr.pcsoft.wdjava.ui.champs.chart.axis.AxisValueType;
import fr.pcsoft.wdjava.ui.champs.chart.axis.TimeAxisLabeler;
import fr.pcsoft.wdjava.ui.champs.chart.axis.TimeAxisUnit;
import fr.pcsoft.wdjava.ui.champs.chart.model.AxisModel;
import fr.pcsoft.wdjava.ui.champs.chart.model.AxisOrientation;
import fr.pcsoft.wdjava.ui.champs.chart.model.AxisSettings;
import fr.pcsoft.wdjava.ui.champs.chart.model.AxisValues;
import fr.pcsoft.wdjava.ui.date.DateDifferenceFormatter;
import fr.pcsoft.wdjava.ui.date.NumericEditMask;
import fr.pcsoft.wdjava.ws.marshal.ByteArrayMarshal;
import fr.pcsoft.wdjava.ws.marshal.StringMarshal;
import fr.pcsoft.wdjava.ws.soap.IsoDuration;
import fr.pcsoft.wdjava.ws.soap.SoapRequest;
import fr.pcsoft.wdjava.ws.soap.SoapTransport;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

/**
 * R1 to R14: the runtime's own files on the stand-ins. Their hidden strings are blank, and each test checks what the
 * code computes with them (see the comments).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RuntimeTest {
	/**
	 * AppRule.start returns the window's activity, which the transition test needs as a
	 * WDActivite.
	 */
	private static WDActivite startApp() {
		return (WDActivite) AppRule.start();
	}

	@Test
	public void r2RegisteredResourceFoundOpenedAndExtracted() throws Exception {
		startApp();
		// The name is a template source path followed by a "?" suffix; getResourceId maps the
		// whole string to the same drawable that StartTest finds on the button.
		String name = "c:\\mes projets mobile\\proxynotif\\gabarits\\wm\\180 ellipsis\\ellipsis_btn_std.png?e5_a1a6a1a6a1_3np_8_8_10_10";
		int id = ResourceUtils.getResourceId(name);
		assertEquals(com.jalvofen.proxynotif.R.drawable.ellipsis_btn_std_1_np3_8_8_10_10_selector_animh1t0h6t150h1t0h6t150h1t0, id);
		// extractTo writes the resource to a file, whose bytes must equal those of a fresh raw
		// stream of the same name.
		File copy = new File(Files.createTempDirectory("r2").toFile(), "copy.xml");
		ResourceUtils.extractTo(name, copy.getPath(), true);
		try (InputStream raw = ResourceUtils.openRawStream(name)) {
			assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(copy.toPath()));
		}
		// An unregistered name gives -1 rather than an exception.
		assertEquals(-1, ResourceUtils.getResourceId("unknown.png"));
	}

	@Test
	public void r3SoapRequestSentAndAnswerRead() throws Exception {
		// Port 0 lets the system pick a free port. The handler sends the request body back as the
		// response, so the answer envelope holds exactly what was sent.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/soap", exchange -> {
			byte[] request = exchange.getRequestBody().readAllBytes();
			exchange.sendResponseHeaders(200, request.length);
			exchange.getResponseBody().write(request);
			exchange.close();
		});
		server.start();
		try {
			startApp();
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope();
			new StringMarshal().register(envelope);
			new ByteArrayMarshal().register(envelope);
			// The bytes include 0 and 250, so the round trip covers a zero byte and one above 127.
			byte[] data = { 0, 1, 2, (byte) 250, 'z' };
			envelope.bodyOut = new PropertyInfo("data", data);
			SoapTransport transport = new SoapTransport("http://127.0.0.1:" + server.getAddress().getPort() + "/soap");
			transport.send(new SoapRequest("urn:echo", envelope, Collections.emptyList()));
			// the echo comes back typed as it left; all hidden type names are blank, so the marshal registered last reads it
			assertArrayEquals(data, (byte[]) envelope.bodyIn);
		} finally {
			// stop(0) closes at once; it sits in finally so that a failed assertion doesn't leave
			// the server running.
			server.stop(0);
		}
	}

	@Test
	public void r3IsoDurationParsed() {
		IsoDuration duration = new IsoDuration();
		duration.parse("P1Y2M3DT4H5M6.7S");
		WDDuree duree = (WDDuree) duration.toWDDuree();
		// A year counts as 360 days and a month as 30, so 1Y2M3D gives 360 + 60 + 3 = 423 days.
		assertEquals(360 + 60 + 3, duree.getDays());
		assertEquals(4, duree.getHours());
		assertEquals(5, duree.getMinutes());
		assertEquals(6, duree.getSeconds());
		// 6.7S splits into 6 seconds and 700 ms.
		assertEquals(700, duree.getMilliseconds());
		// the hidden "DT" separator is blank in what toString writes
		assertEquals("P1Y2M34H5M6.700S", duration.toString());
		duration.parse("P1H");
		// After parsing P1H every field reads 0, so nothing is kept from the previous parse; days
		// 0 and hours 0 show as "00H".
		assertEquals("P0Y0M00H0M0S", duration.toString());
		duration.parse("-P1D");
		// The minus sign stays in front, and one day followed by 0 hours shows as "10H".
		assertEquals("-P0Y0M10H0M0S", duration.toString());
	}

	@Test
	public void r5BrightnessOnFenMain() {
		startApp();
		// the hidden setting names are blank: no such setting, and no such permission
		assertEquals(-1, ScreenBrightness.getBrightness());
		assertEquals(false, ScreenBrightness.isAutoBrightness());
		// Setting a level throws ScreenBrightnessException rather than being ignored.
		ScreenBrightnessException e = assertThrows(ScreenBrightnessException.class, () -> ScreenBrightness.setBrightness(50));
		assertEquals(101796, e.getCode());
	}

	@Test
	public void r7TransitionAndOverlayOnFenMain() {
		WDActivite activite = startApp();
		// The fade is applied through an ActiviteFenetre wrapping the current activity.
		TransitionOverlay.applyTransition(new ActiviteFenetre(activite), TransitionOverlay.TRANSITION_FADE);
		// the hidden animation names are blank: no animation resource is found
		assertEquals(0, shadowOf(activite).getPendingTransitionEnterAnimationResourceId());
		ViewGroup decor = (ViewGroup) activite.getWindow().getDecorView();
		// The decor's children are counted first, so the overlay can be found at index views once
		// it is added.
		int views = decor.getChildCount();
		// An overlay at 10, 20 with width 100 and height 50 adds exactly one child to the decor,
		// with width 100.
		TransitionOverlay.showOverlay(GWDPProxyNotif.getInstance().mWD_FEN_Main, 10, 20, 100, 50);
		assertEquals(views + 1, decor.getChildCount());
		assertEquals(100, decor.getChildAt(views).getLayoutParams().width);
		assertThrows(IllegalStateException.class, () -> TransitionOverlay.showOverlay(GWDPProxyNotif.getInstance().mWD_FEN_Main, -1, -1, -1, -1));
		// hideOverlay(0, 10) removes the overlay, bringing the child count back to its starting
		// value.
		TransitionOverlay.hideOverlay(0, 10);
		assertEquals(views, decor.getChildCount());
	}

	@Test
	public void r8CoverOfFenMainRefused() {
		startApp();
		assertThrows(CoverException.class, () -> WindowCover.updateCover(GWDPProxyNotif.getInstance().mWD_FEN_Main));
	}

	/**
	 * Adapts a connected Socket to AbstractConnection, so that the base class's receive, send and
	 * framing modes run over real TCP.
	 */
	private static final class SocketConnection extends AbstractConnection {
		private final Socket socket;

		SocketConnection(Socket socket) {
			this.socket = socket;
		}

		@Override
		public ConnectionReader createReader() {
			return null;
		}

		@Override
		public void setTimeout(int timeout) throws SocketException {
			socket.setSoTimeout(timeout);
		}

		@Override
		public InputStream getInputStream() throws IOException {
			if (inputStream == null) {
				// The stream is kept in the inherited inputStream field and fetched only on the
				// first call.
				inputStream = socket.getInputStream();
			}
			return inputStream;
		}

		@Override
		public OutputStream getOutputStream() throws IOException {
			return socket.getOutputStream();
		}

		@Override
		public int getPort() {
			return socket.getPort();
		}

		@Override
		public boolean checkAvailable(int bytes) throws IOException {
			// available() counts bytes that can be read without blocking, so this tells whether
			// that many have already arrived.
			return socket.getInputStream().available() >= bytes;
		}

		@Override
		public boolean isAvailable() throws IOException {
			return checkAvailable(1);
		}

		@Override
		public String getHost() {
			return socket.getInetAddress().getHostAddress();
		}

		@Override
		public boolean connect() {
			// The socket arrives already connected, so connect only reports that state.
			return socket.isConnected();
		}
	}

	@Test
	public void r9ReceiveInEachMode() throws Exception {
		// A loopback pair: client is wrapped in the connection and peer plays the remote end.
		try (ServerSocket server = new ServerSocket(0); Socket client = new Socket("127.0.0.1", server.getLocalPort()); Socket peer = server.accept()) {
			SocketConnection connection = new SocketConnection(client);
			// In the default mode a length line comes first: "5" and a newline announce 5 bytes,
			// giving "hello".
			peer.getOutputStream().write("5\nhello".getBytes(StandardCharsets.ISO_8859_1));
			assertEquals("hello", new String(connection.receive(1000, 0), StandardCharsets.ISO_8859_1));

			// Mode 2 splits on the delimiter "\r\n". In "two\r\r\n" only the final pair ends the
			// record, so the lone CR stays in "two\r".
			connection.setMode(2);
			connection.setDelimiter("\r\n");
			peer.getOutputStream().write("one\r\ntwo\r\r\n".getBytes(StandardCharsets.ISO_8859_1));
			assertEquals("one", new String(connection.receive(1000, 0), StandardCharsets.ISO_8859_1));
			assertEquals("two\r", new String(connection.receive(1000, 0), StandardCharsets.ISO_8859_1));

			// In mode 3, asking for 4 bytes returns "abcd" out of "abcdef".
			connection.setMode(3);
			peer.getOutputStream().write("abcdef".getBytes(StandardCharsets.ISO_8859_1));
			assertEquals("abcd", new String(connection.receive(1000, 4), StandardCharsets.ISO_8859_1));

			// In mode 1, send puts the data's length, 3, before "xyz"; the peer reads 4 bytes.
			connection.setMode(1);
			connection.send("xyz".getBytes(StandardCharsets.ISO_8859_1));
			// the hidden length terminator is blank: the length runs into the data
			assertEquals("3xyz", new String(peer.getInputStream().readNBytes(4), StandardCharsets.ISO_8859_1));
		}
	}

	@Test
	public void r10ElapsedTimeBeforeAndAfterNow() {
		startApp();
		// wordings of the stand-in's French options; the hidden unit markers are blank, so a wording with a count
		// (days, hours...) gets its counters recomputed from the day difference: only the one-day wordings are stable
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		// One day back gives "Hier", and one day plus one minute ahead gives "Demain".
		assertEquals("Hier", new DateDifferenceFormatter().formatElapsed(format.format(new Date(System.currentTimeMillis() - 86400000L))));
		assertEquals("Demain", new DateDifferenceFormatter().formatElapsed(format.format(new Date(System.currentTimeMillis() + 86460000L))));
		// Text that isn't a date comes back unchanged.
		assertEquals("not a date", new DateDifferenceFormatter().formatElapsed("not a date"));
		// months and days between two dates: a month is borrowed only when the later date's day comes before the other's
		DateDifferenceFormatter formatter = new DateDifferenceFormatter();
		// 1 Sep to 17 Dec: day 17 isn't before day 1, so no month is borrowed, giving 3 months and
		// 16 days.
		ReflectionHelpers.setField(formatter, "currentDate", new WDDateHeure("20261217"));
		ReflectionHelpers.setField(formatter, "inputDate", new WDDateHeure("20260901"));
		ReflectionHelpers.setField(formatter, "reversedFlag", true);
		assertEquals(16, (int) ReflectionHelpers.callInstanceMethod(formatter, "computeDaysBetween"));
		assertEquals(3, (int) ReflectionHelpers.getField(formatter, "monthDifference"));
		// 17 Dec 2026 to 1 Mar 2027: day 1 comes before day 17, so a month is borrowed, giving 2
		// months and 15 days.
		ReflectionHelpers.setField(formatter, "inputDate", new WDDateHeure("20270301"));
		ReflectionHelpers.setField(formatter, "reversedFlag", false);
		assertEquals(15, (int) ReflectionHelpers.callInstanceMethod(formatter, "computeDaysBetween"));
		assertEquals(2, (int) ReflectionHelpers.getField(formatter, "monthDifference"));
	}

	@Test
	public void r11TimeAxisLabels() throws Exception {
		startApp();
		long start = new SimpleDateFormat("yyyyMMdd").parse("20261217").getTime();
		// The date axis spans 10 days, starting on 17 Dec 2026 at local midnight.
		AxisModel axis = new AxisModel(AxisValueType.DATE, AxisOrientation.HORIZONTAL, new AxisValues(start, start + 10 * 86400000L));
		Map<TimeAxisUnit, String> formats = new EnumMap<>(TimeAxisUnit.class);
		AxisSettings settings = new AxisSettings(1, TimeAxisUnit.YEAR, formats);
		TimeAxisLabeler labeler = new TimeAxisLabeler();
		// The axis covers 300 units over the 10-day span, with a one-day argument as well. From
		// these the labeler picks day-of-month steps of exactly one day, even though the settings
		// name YEAR.
		labeler.configure(axis, start, start + 10 * 86400000L, 300.0 / (10 * 86400000L), 86400000L, new TextPaint(), settings);
		assertEquals(TimeAxisUnit.DAY_OF_MONTH, labeler.getStepUnit());
		assertEquals(86400000.0, labeler.getStepMillis(), 0);
		// Tick 0 is the start day and tick 2 falls two daily steps later, both written
		// day/month/year.
		assertEquals("17/12/2026", labeler.formatTickAt(0, start, settings));
		assertEquals("19/12/2026", labeler.formatTickAt(2, start, settings));
		// From 15:00 on the start day, the next day tick is the following midnight.
		assertEquals(start + 86400000L, labeler.nextTickMillis(start + 15 * 3600000L, TimeAxisUnit.DAY_OF_MONTH));
	}

	@Test
	public void r12AmountInWords() {
		startApp();
		// the words are hidden strings: what is left are the separators between them
		// (the currency names lose the blank hidden plural ending, stripped from their start)
		assertEquals("  os    times", FrenchAmountWords.formatCurrency(new WDMonetaire("21.50"), "euros", "centimes"));
		// For 3 with both currency names empty, only one separator is left.
		assertEquals(" ", FrenchAmountWords.formatCurrency(new WDMonetaire("3"), "", ""));
	}

	@Test
	public void r13BarcodeMadeAndDecoded() throws Exception {
		startApp();
		BarcodeInfo info = new BarcodeInfo();
		// Format id 5 maps to CODE_128, as the check further down confirms.
		info.format = BarcodeHelper.toBarcodeFormat(5);
		info.content = "PROXY-0072";
		info.width = 400;
		info.height = 120;
		// The content is encoded into a 400 × 120 bitmap, which is saved as PNG so that
		// decodeFromObject can read it back from its path.
		Bitmap bitmap = BarcodeHelper.createBitmap(info);
		File png = File.createTempFile("r13", ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		WDCodeBarres code = BarcodeHelper.decodeFromObject(new WDChaineU(png.getPath()));
		assertEquals("PROXY-0072", code.getString());
		// the hidden format names are blank: the format read is not named, its id is -1
		assertEquals(-1, code.getFormat());
		// Setting BarcodeScanTask.picture feeds the same bitmap to scanBarcode, which decodes the
		// same content from it.
		BarcodeScanTask.picture = bitmap;
		assertEquals("PROXY-0072", BarcodeHelper.scanBarcode(5).getString());
		assertEquals("123", BarcodeHelper.applyPrefix("123", BarcodeFormat.EAN_13, 1));
		assertEquals(BarcodeFormat.CODE_128, info.format);
		// With the 180° rotation flag the bitmap stays wider than tall, since a half turn keeps
		// the 400 × 120 shape.
		info.flags = BarcodeHelper.ROTATION_180_FLAG;
		bitmap = BarcodeHelper.createBitmap(info);
		assertTrue(bitmap.getWidth() + "x" + bitmap.getHeight(), bitmap.getWidth() > bitmap.getHeight());
	}

	@Test
	public void r14NumericMask() {
		startApp();
		String[] shown = { "" };
		// getTexteAffiche returns shown[0]; the one-element array lets the inner class read a
		// value that stays empty here.
		ChampSaisie field = new ChampSaisie() {
			@Override
			public String getTexteAffiche() {
				return shown[0];
			}
		};
		NumericEditMask mask = new NumericEditMask(field, false);
		mask.setPattern("999,99");
		// the validation pattern is built from blank hidden pieces, so typed text never matches it
		assertEquals("", mask.replaceText(field, "5", 0, 0, null));
		assertEquals(false, mask.isValid());
		// A one-decimal value is padded to the mask's two decimals: 12,5 becomes 12,50.
		assertEquals("12,50", mask.formatDisplay("12,5"));
		assertEquals("3,00", mask.formatDisplay("-3")); // the hidden minus sign is blank
		// setInternalValue takes a dot decimal, returns the display 12,50 and stores 12.5 as the
		// field's value.
		assertEquals("12,50", mask.setInternalValue("12.5"));
		assertEquals("12.5", field.getString());
		assertEquals("+++", mask.setInternalValue("12345")); // too many digits for the 3 of the mask
	}
}
