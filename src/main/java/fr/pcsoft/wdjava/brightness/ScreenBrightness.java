package fr.pcsoft.wdjava.brightness;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.application.PermissionException;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.utils.DirectoryUtils;
import fr.pcsoft.wdjava.core.version.AndroidVersion;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

public class ScreenBrightness {

	private static final String MODE_SETTING_KEY = decodeChars(toXorChars(""));
	private static final int BRIGHTNESS_MODE_MANUAL = 0;
	private static final int BRIGHTNESS_MODE_AUTOMATIC = 1;
	private static final String[] SETTING_KEYS = { decodeChars(toXorChars("")), decodeChars(toXorChars("")),
			decodeChars(toXorChars("")) };

	public final static int AUTO_BRIGHTNESS = -1;

	public static final boolean isAutoBrightness() {
		boolean bAutoBrightness = false;
		if (DirectoryUtils.getSdkVersion() >= AndroidVersion.FROYO.getNumero()) {
			Context ctx = AppContext.getInstance().getContext();
			if (ctx == null) {
				return bAutoBrightness;
			}
			ContentResolver cr = ctx.getContentResolver();
			int brightnessMode;
			try {
				brightnessMode = Settings.System.getInt(cr, MODE_SETTING_KEY);
				bAutoBrightness = (brightnessMode == BRIGHTNESS_MODE_AUTOMATIC);
			} catch (Settings.SettingNotFoundException e) {
				bAutoBrightness = false;
				DebugLog.error(SETTING_KEYS[2], e);
			}
		}
		return bAutoBrightness;
	}

	/**
	 * <p>
	 * Description de la méthode : Retourne la valeur de luminosité de l'écran
	 * entre [0-100], ou -1 si elle n'est pas disponible.
	 * </p>
	 */
	public static final int getBrightness() {
		int brightnessValue = -1;
		Context ctx = AppContext.getInstance().getContext();
		if (ctx == null) {
			return brightnessValue;
		}

		double d = -1d;
		try {
			d = Settings.System.getInt(ctx.getContentResolver(), SETTING_KEYS[0]);
			// Passage de la gamme [0, 255] à [0, 100]
			d = d / 255d;
			d *= 100d;
			brightnessValue = (int) Math.round(d);
		} catch (Settings.SettingNotFoundException e) {
		}
		return brightnessValue;
	}

	/**
	 * <p>
	 * Description de la méthode : Permet de changer la luminosité de l'écran
	 * (entre [0-100]) ou de passer en mode automatique avec AUTO_BRIGHTNESS.
	 * </p>
	 */
	public static final void setBrightness(int param) throws ScreenBrightnessException {

		Context ctx = AppContext.getInstance().getContext();
		if (ctx == null) {
			return;
		}

		// Vérification des permissions requises.
		try {
			AppContext.getInstance().checkPermissions(new String[] { SETTING_KEYS[1] });
		} catch (PermissionException e) {
			throw new ScreenBrightnessException(101796, e.getMessage());
		}

		ContentResolver cr = ctx.getContentResolver();
		WDFenetre fenetre = (WDFenetre) WDAppelContexte.getContexte().getCurrentWindow();
		if (param == AUTO_BRIGHTNESS) {
			if (DirectoryUtils.getSdkVersion() >= AndroidVersion.FROYO.getNumero()) {
				Settings.System.putInt(cr, MODE_SETTING_KEY, BRIGHTNESS_MODE_AUTOMATIC);
				if (fenetre != null) {
					Window w = fenetre.getActivite().getWindow();
					WindowManager.LayoutParams params = w.getAttributes();
					params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
					w.setAttributes(params);
				}
			}
		} else {
			// Passage de la gamme [0, 100] à [0, 255]
			param = (int) (Math.round(Math.min(255d, Math.max(0d, param * 2.55d))));
			// Passage du réglage en mode manuel.
			if (DirectoryUtils.getSdkVersion() >= AndroidVersion.FROYO.getNumero()) {
				Settings.System.putInt(cr, MODE_SETTING_KEY, BRIGHTNESS_MODE_MANUAL);
			}
			Settings.System.putInt(cr, SETTING_KEYS[0], param);
			if (fenetre != null) {
				Window w = fenetre.getActivite().getWindow();
				WindowManager.LayoutParams params = w.getAttributes();
				params.screenBrightness = param / 255f;
				w.setAttributes(params);
				fenetre.ajouterEcouteurActivite(new BrightnessActivityListener(
						fenetre));
			}
		}
	}

	/**
	 * <p>
	 * Description de la méthode : Active ou désactive le mode de luminosité
	 * automatique.
	 * </p>
	 */
	public static final void setAutoBrightness(boolean bAutoBrightness) throws ScreenBrightnessException {
		if (bAutoBrightness == isAutoBrightness()) {
			// Deja dans le bon mode. Ne rien faire.
			return;
		}
		if (bAutoBrightness) {
			setBrightness(AUTO_BRIGHTNESS);
		} else {
			// On réapplique la luminosité actuelle, ce qui repasse en mode manuel.
			setBrightness(getBrightness());
		}
	}
	
	private static String decodeChars(char[] chars) {
		char c;
		for (int i = 0, s = chars.length; s > i; ++i) {
			c = chars[i];
			switch (i % 5) {
			case 0:
				c = (char) (c ^ 25);
				break;
			case 1:
				c = (char) (c ^ 86);
				break;
			case 2:
				c = (char) (c ^ 98);
				break;
			case 3:
				c = (char) (c ^ 87);
				break;
			default:
				c = (char) (c ^ 70);
			}
			chars[i] = c;
		}
		return new String(chars).intern();
	}

	private static char[] toXorChars(String st) {
		char[] chars = st.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x46;
		}
		return chars;
	}

}
