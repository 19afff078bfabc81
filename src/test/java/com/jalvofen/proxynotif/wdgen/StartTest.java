/*
 * Opens the app as the phone does and checks the first screen. The launcher activity must start
 * FEN_Main's activity. That activity's title, version label, button text and background,
 * keep-screen-on flag and options menu are then checked. The menu is read only after idling the
 * main looper, so that posted work has run.
 */
package com.jalvofen.proxynotif.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.jalvofen.proxynotif.R;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherOpensFenMain() {
		Activity lanceur = Robolectric.buildActivity(GWDPProxyNotif.WDLanceur.class).setup().get();
		Intent intent = shadowOf(lanceur).getNextStartedActivity();
		assertEquals(GWDFFEN_Main.WDActiviteFenetre.class.getName(), intent.getComponent().getClassName());
		Activity fenetre = Robolectric.buildActivity(GWDFFEN_Main.WDActiviteFenetre.class, intent).setup().get();
		GWDFFEN_Main main = GWDPProxyNotif.getInstance().mWD_FEN_Main;
		assertEquals("Main", fenetre.getTitle().toString());
		assertEquals("Version de l'exécutable :\t0.0.72.0", ((TextView) main.mWD_LIB_Version_de_l_executable.getCompPrincipal()).getText().toString());
		Button bouton = (Button) main.mWD_BTN_BOUTON.getCompPrincipal();
		assertEquals("Bouton", bouton.getText().toString());
		assertEquals(R.drawable.ellipsis_btn_std_1_np3_8_8_10_10_selector_animh1t0h6t150h1t0h6t150h1t0, shadowOf(bouton.getBackground()).getCreatedFromResId());
		// Keep-screen-on is checked as one bit of the window's layout flags.
		assertTrue((fenetre.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("MAJ", shadowOf(fenetre).getOptionsMenu().getItem(0).getTitle().toString());
	}
}
