/*
 * Handles a single static overlay, shown over a control or a window region and later removed with
 * an animation, and chooses activity transition animations for a window. showOverlay computes the
 * overlay rectangle in window coordinates and stores the Overlay. hideOverlay animates it,
 * detaches it and clears the field, so the two calls have to alternate. applyTransition maps a
 * public transition constant to a listener code and an animation code, asks getAnimationId for the
 * enter and exit resource ids, and registers a TransitionListener on the window. Unknown types are
 * logged and then handled like TRANSITION_NONE.
 */
package fr.pcsoft.wdjava.ui.animation;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resource.messages.ErrorMessages;
import fr.pcsoft.wdjava.ui.UIElement;
import fr.pcsoft.wdjava.ui.activite.ActiviteFenetre;
import fr.pcsoft.wdjava.ui.activite.ActiviteUtils;
import fr.pcsoft.wdjava.ui.champs.Champ;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.slidingmenu.ChampSlidingMenu;
import fr.pcsoft.wdjava.ui.champs.zml.ChampZML;
import fr.pcsoft.wdjava.ui.champs.zr.ChampZR;

public class TransitionOverlay {

	/**
	 * Decoded when the class loads; entries are used by index as error message keys, a warning
	 * text, animation name prefixes, push/pop suffixes and the resource type passed to
	 * getIdentifier.
	 */
	private final static String[] labels = { decodeChars(toXorChars("")), decodeChars(toXorChars("")),
			decodeChars(toXorChars("")), decodeChars(toXorChars("")),
			decodeChars(toXorChars("")), decodeChars(toXorChars("")),
			decodeChars(toXorChars("")), decodeChars(toXorChars("")),
			decodeChars(toXorChars("")),
			decodeChars(toXorChars("")), decodeChars(toXorChars("")),
			decodeChars(toXorChars("")), decodeChars(toXorChars("")),
			decodeChars(toXorChars("")), decodeChars(toXorChars("")),
			decodeChars(toXorChars("")) };

	public static final int TRANSITION_NONE = 0x0;
	/**
	 * The cast to short makes this -1 as an int.
	 */
	public static final int NO_TRANSITION = (short) 0xFFFF;

	private static final int ANIM_TYPE_7 = 7;

	private static final int ANIM_TYPE_13 = 13;

	private static final int ANIM_NONE_CODE = -1;

	private static final int ANIM_TYPE_1 = 1;

	public static final int TRANSITION_FADE = 0x10000;

	private static final int ANIM_TYPE_6 = 6;

	private static final int ANIM_TYPE_10 = 10;

	private static final int ANIM_TYPE_12 = 12;

	public static final int TRANSITION_SLIDE = 0x20000;

	private static final int ANIM_TYPE_3 = 3;

	private static final int ANIM_TYPE_14 = 14;

	private static final int ANIM_TYPE_2 = 2;

	private static final int ANIM_TYPE_4 = 4;

	private static final int ANIM_TYPE_15 = 15;

	public static final int TRANSITION_ZOOM = 0x30000;

	private static final int ANIM_TYPE_16 = 16;

	private static final int ANIM_TYPE_5 = 5;

	private static final int ANIM_TYPE_9 = 9;

	private static final int ANIM_TYPE_11 = 11;

	private static final int ANIM_TYPE_8 = 8;

	/**
	 * Holds the overlay from showOverlay until hideOverlay; null means no overlay is shown.
	 */
	private static Overlay overlay = null;

	public static final void showOverlay(final Champ component, final int left, final int top,
			final int width, final int height) {
		if (overlay != null) {
			// Des showOverlay successifs provoquent une erreur.
			WDErreurManager.raiseError(ErrorMessages.getMessage(labels[14], new String[] {}));
		}

		Rect dest = new Rect();

		View compPrincipal;

		// When all four values are -1, the overlay covers the control's main view from its own
		// origin, so left and top stay 0.
		if (left == -1 && top == -1 && width == -1 && height == -1) {
			// Cas Overlay classique:
			compPrincipal = component.getCompPrincipal();

			dest.right = compPrincipal.getWidth();

			dest.bottom = compPrincipal.getHeight();

		} else {

			// Cas Overlay localisé:
			WDFenetre window = component.checkType(WDFenetre.class);

			// Si le control envoyé n'était PAS une fenêtre:
			if (window == null) {
				window = (WDFenetre) component.getFenetreMere();
			}

			// On récupère le conteneur de la fenêtre.
			compPrincipal = window.getCompConteneur();

			final int parentWidth = compPrincipal.getWidth();
			final int parentHeight = compPrincipal.getHeight();

			// Each edge is clamped to the parent, and right is computed from the clamped left. For
			// example, left 50 and width 500 in a parent 300 wide give left 50 and right 300.
			dest.left = Math.min(Math.max(0, left), parentWidth);

			dest.top = Math.min(Math.max(0, top), parentHeight);

			dest.right = dest.left + width;
			dest.right = Math.min(Math.max(0, dest.right), parentWidth);

			dest.bottom = dest.top + height;
			dest.bottom = Math.min(Math.max(0, dest.bottom), parentHeight);
		}

		// Passage en coordonnées de la fenêtre.
		final int[] location = new int[2];
		// Shifting by the view's position in its window turns the view-relative rectangle into
		// window coordinates.
		compPrincipal.getLocationInWindow(location);

		dest.left += location[0];
		dest.top += location[1];

		dest.right += location[0];
		dest.bottom += location[1];

		overlay = new Overlay(ActiviteUtils.getCurrentActivity(), dest);
	}

	public static final void hideOverlay(final int type, final int time) {
		// On vérifie qu'on a bien fait un ShowOverlay.
		if (overlay == null) {
			WDErreurManager.raiseError(ErrorMessages.getMessage(labels[15], new String[] {}));
		}

		// The time is multiplied by 10 and negative results become 0, e.g. 50 gives 500. Because
		// of the finally block the overlay is detached and cleared even if hide throws, which lets
		// a later showOverlay work.
		try {
			// Prise en compte du time.
			overlay.hide(type, Math.max(0, time * 10), true);
		} finally {
			// Retrait de l'overlay s'il est encore attaché.
			if (overlay.getParent() != null) {
				overlay.detach();
			}

			overlay = null;
		}
	}

	public static final void applyTransition(ActiviteFenetre activity, int type) {

		// These defaults are the TRANSITION_FADE values, so that case only needs to break.
		boolean doTransition = true;

		// Code transmis à l'écouteur de l'activité.
		int listenerCode = ANIM_TYPE_2;
		// Code des animations à charger depuis les ressources.
		int animationCode = ANIM_TYPE_3;

		switch (type) {
		case NO_TRANSITION:
			listenerCode = ANIM_NONE_CODE;
			animationCode = ANIM_NONE_CODE;
			break;
		case TRANSITION_FADE:
			break;
		case TRANSITION_SLIDE:
			animationCode = ANIM_TYPE_8;
			listenerCode = ANIM_TYPE_15;
			break;
		case TRANSITION_ZOOM:
			listenerCode = ANIM_TYPE_16;
			animationCode = ANIM_TYPE_16;
			break;
		// With no break here, an unknown type logs a warning and falls through into
		// TRANSITION_NONE.
		default:
			DebugLog.warning(labels[9]);
			// Type inconnu : même traitement que TRANSITION_NONE.
		case TRANSITION_NONE:
			// La transition n'est faite que pour une fenêtre maximisée dont le
			// champ courant est dans une ZR ou une ZML, hors menu coulissant.
			doTransition = false;
			if (activity.getFenetre() != null && activity.getFenetre().isMaximisee()) {
				UIElement currentElement = WDAppelContexte.getContexte().getCurrentElement();

				if (currentElement != null) {
					Champ champ = currentElement.checkType(Champ.class);
					if (champ != null) {
						boolean isZR = champ.checkType(ChampZR.class) != null
								|| champ.checkType(ChampZML.class) != null
								|| champ.getParentOfType(ChampZR.class) != null
								|| champ.getParentOfType(ChampZML.class) != null;

						doTransition = isZR && champ.getParentOfType(ChampSlidingMenu.class) == null;
					}
				}
			}
			break;
		}

		if (doTransition) {
			Resources resources = activity.getActivite().getResources();

			int enterAnim = 0;
			int exitAnim = 0;

			// NO_TRANSITION skips the lookup and leaves both ids at 0, which are then passed to
			// overridePendingTransition.
			if (animationCode != ANIM_NONE_CODE) {
				enterAnim = getAnimationId(resources, animationCode, true);
				exitAnim = getAnimationId(resources, animationCode, false);
			}

			if (enterAnim >= 0 && exitAnim >= 0) {
				activity.getActivite().overridePendingTransition(enterAnim, exitAnim);
			}

			// The listener is registered for every transition that runs, including NO_TRANSITION
			// with listener code -1.
			activity.getFenetre().ajouterEcouteurActivite(
					new TransitionListener(listenerCode, activity));
		}

	}

	/**
	 * Code 1 returns the platform fade animations directly. Other codes pick a name prefix, add
	 * the push or pop suffix and look the name up in the project's root package. An unknown code
	 * logs a warning and looks up the suffix alone. applyTransition passes only codes 3, 8 and 16.
	 */
	final static int getAnimationId(Resources resources, int animationCode, boolean isPush) {
		String animId = "";

		switch (animationCode) {
		case ANIM_TYPE_1:
			// Simple fondu.
			return isPush ? android.R.anim.fade_in : android.R.anim.fade_out;
		case ANIM_TYPE_2:
			animId = labels[8];
			break;
		case ANIM_TYPE_3:
			animId = labels[0];
			break;
		case ANIM_TYPE_4:
			animId = labels[1];
			break;
		case ANIM_TYPE_5:
			animId = labels[5];
			break;
		case ANIM_TYPE_6:
			animId = labels[4];
			break;
		case ANIM_TYPE_7:
			animId = labels[6];
			break;
		case ANIM_TYPE_8:
			animId = labels[13];
			break;
		case ANIM_TYPE_9:
			animId = labels[12];
			break;
		case ANIM_TYPE_15:
			animId = labels[2];
			break;
		case ANIM_TYPE_16:
			animId = labels[7];
			break;
		default:
			animId = "";
			DebugLog.warning(labels[9]);
		}

		animId += isPush ? labels[10] : labels[3];

		return resources.getIdentifier(animId, labels[11], WDAppelContexte
				.getContexte().getProjet().getPackageRacine());
	}

	/**
	 * XORs each character with one of five keys chosen by index mod 5 and returns the interned
	 * result.
	 */
	private static String decodeChars(char[] chars) {
		char c;
		for (int i = 0, s = chars.length; s > i; ++i) {
			c = chars[i];
			switch (i % 5) {
			case 0:
				c = (char) (c ^ 116);
				break;
			case 1:
				c = (char) (c ^ 75);
				break;
			case 2:
				c = (char) (c ^ 127);
				break;
			case 3:
				c = (char) (c ^ 10);
				break;
			default:
				c = (char) (c ^ 72);
			}
			chars[i] = c;
		}
		return new String(chars).intern();
	}

	/**
	 * Only a one-character input is XORed here, with 0x48, before decodeChars runs.
	 */
	private static char[] toXorChars(String st) {
		char[] chars = st.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x48;
		}
		return chars;
	}

}
