package com.jalvofen.proxynotif.wdgen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standins.StandInServers;

/** J6: the option MAJ reads the published version and installs a newer APK. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	private static final File SERVED = new File("target/served");
	private static final File VERSION = new File(SERVED, "proxynotif/version.json");
	private static final byte[] APK = "PK\3\4 a new ProxyNotif".getBytes(StandardCharsets.ISO_8859_1);

	@BeforeClass
	public static void servers() throws Exception {
		VERSION.getParentFile().mkdirs();
		Files.write(new File(SERVED, "proxynotif/ProxyNotif.apk").toPath(), APK);
		StandInServers.start(SERVED);
	}

	@AfterClass
	public static void stop() {
		StandInServers.stop();
	}

	/**
	 * A null version deletes version.json; any other writes JSON with the fields
	 * GWDCST_INFO_VERSION is filled from. The method returns null when no activity was started.
	 */
	private static Intent checkWithPublished(String version) throws Exception {
		if (version == null) {
			VERSION.delete();
		} else {
			Files.write(VERSION.toPath(), ("{\"version\":\"" + version + "\",\"url_install_android\":\"https://updates.example/proxynotif/ProxyNotif.apk\","
					+ "\"url_install_ios\":\"\"}").getBytes(StandardCharsets.UTF_8));
		}
		Activity fenetre = AppRule.start();
		shadowOf(fenetre).clickMenuItem(0);
		return shadowOf(fenetre).getNextStartedActivity();
	}

	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		Intent installer = checkWithPublished("0.0.73.0");
		assertEquals(Intent.ACTION_INSTALL_PACKAGE, installer.getAction());
		try (InputStream apk = AppRule.start().getContentResolver().openInputStream(installer.getData())) {
			assertArrayEquals(APK, apk.readAllBytes());
		}
	}

	@Test
	public void sameOrOlderVersionInstallsNothing() throws Exception {
		assertNull(checkWithPublished("0.0.72.0"));
		assertNull(checkWithPublished("0.0.9.0"));
		assertFalse(new File(AppRule.start().getFilesDir(), "update.apk").exists());
	}

	/**
	 * With no version file, either the request or the JSON read fails, and the check returns
	 * before any install, without throwing.
	 */
	@Test
	public void missingVersionFileEndsQuietly() throws Exception {
		assertNull(checkWithPublished(null));
	}
}
