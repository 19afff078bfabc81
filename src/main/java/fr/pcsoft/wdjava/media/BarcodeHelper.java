/*
 * Converts between the integer barcode format codes used by the framework, format names, and ZXing
 * formats, and uses ZXing to draw barcodes into Android bitmaps and to read them back from images.
 * createBitmap encodes a BarcodeInfo into a bit matrix, paints it with the info's colours,
 * optionally rotates it, and polls the info's listener so it can stop early. decodeFromObject
 * turns a framework object into a Bitmap, then into ZXing luminance data, and maps the decoded
 * format back to a code through getFormatId. scanBarcode hands a format name to a blocking scan
 * task on the current activity. All name, prefix and message constants are computed once by the
 * static initializer through xorChars, so every method depends on that initializer having run.
 */
package fr.pcsoft.wdjava.media;

import android.app.Activity;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.AppContext;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.resource.messages.ErrorMessages;
import fr.pcsoft.wdjava.core.utils.BlockingTask;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.activite.ActiviteUtils;
import fr.pcsoft.wdjava.ui.dessin.ImageHolder;
import fr.pcsoft.wdjava.ui.dessin.peintre.ImagePainter;
import fr.pcsoft.wdjava.ui.image.ImageLoader;
import fr.pcsoft.wdjava.ui.utils.BitmapUtils;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stateless utility: every member is static, and the only shared state is the set of constants
 * filled in by the static initializer.
 */
public class BarcodeHelper {
	private static final String QR_CODE_NAME;
	private static final String DATA_MATRIX_NAME;
	private static final String AZTEC_NAME;
	private static final String PDF_417_NAME;
	private static final String EAN_8_NAME;
	private static final String EAN_13_NAME;
	private static final String UPC_A_NAME;
	private static final String UPC_E_NAME;
	private static final String CODE_39_NAME;
	private static final String CODE_93_NAME;
	private static final String CODE_128_NAME;
	private static final String ITF_NAME;
	private static final String CODABAR_NAME;
	public static final String ENCODING_KEY;
	private static final String PREFIX_MODE_2;
	private static final String PREFIX_MODE_3;
	private static final String PREFIX_MODE_4;
	private static final String PREFIX_MODE_5;
	private static final String PREFIX_MODE_6;
	public static final String DEFAULT_TEXT;
	private static final String DEFAULT_PREFIX;
	private static final String[] MESSAGES;
	public static final String EMPTY_TEXT;
	public static final String ALT_TEXT;

	/**
	 * ROTATION_90_FLAG (0x180000) is the union of the ROTATION_180_FLAG (0x80000) and
	 * ROTATION_270_FLAG (0x100000) bits, so tests for 90 degrees must check that both bits are set
	 * and must come before the single-bit tests.
	 */
	public static final int ROTATION_90_FLAG = 1572864;
	public static final int ROTATION_180_FLAG = 524288;
	public static final int ROTATION_270_FLAG = 1048576;

	/**
	 * Maps a format code to its name constant, falling back to the QR code name with a logged
	 * warning for unknown codes, unlike getFormatName, which returns an empty string.
	 */
	private static final String getFormatKey(final int p_formatBarcode) {
		String result;
		switch (p_formatBarcode) {
			case 1:
				result = UPC_A_NAME;
				break;
			case 2:
				result = UPC_E_NAME;
				break;
			case 3:
				result = EAN_13_NAME;
				break;
			case 4:
				result = EAN_8_NAME;
				break;
			case 5:
				result = CODE_128_NAME;
				break;
			case 6:
				result = CODE_39_NAME;
				break;
			case 10:
				result = CODE_93_NAME;
				break;
			case 25:
				result = AZTEC_NAME;
				break;
			case 23:
				result = QR_CODE_NAME;
				break;
			case 21:
				result = DATA_MATRIX_NAME;
				break;
			case 15:
				result = ITF_NAME;
				break;
			case 17:
				result = CODABAR_NAME;
				break;
			case 22:
				result = PDF_417_NAME;
				break;
			default:
				result = QR_CODE_NAME;
				DebugLog.warning(MESSAGES[4]);
		}
		return result;
	}

	/**
	 * Maps a format code to the ZXing enum; an unknown code yields null with a warning, which
	 * makes createBitmap return null.
	 */
	public static final BarcodeFormat toBarcodeFormat(final int formatBarcode) {
		BarcodeFormat result;
		switch (formatBarcode) {
			case 1:
				result = BarcodeFormat.UPC_A;
				break;
			case 2:
				result = BarcodeFormat.UPC_E;
				break;
			case 3:
				result = BarcodeFormat.EAN_13;
				break;
			case 4:
				result = BarcodeFormat.EAN_8;
				break;
			case 5:
				result = BarcodeFormat.CODE_128;
				break;
			case 6:
				result = BarcodeFormat.CODE_39;
				break;
			case 10:
				result = BarcodeFormat.CODE_93;
				break;
			case 15:
				result = BarcodeFormat.ITF;
				break;
			case 17:
				result = BarcodeFormat.CODABAR;
				break;
			case 21:
				result = BarcodeFormat.DATA_MATRIX;
				break;
			case 22:
				result = BarcodeFormat.PDF_417;
				break;
			case 23:
				result = BarcodeFormat.QR_CODE;
				break;
			case 25:
				result = BarcodeFormat.AZTEC;
				break;
			default:
				result = null;
				DebugLog.warning(MESSAGES[1]);
		}
		return result;
	}

	/**
	 * Inverse of the code-to-name mapping: names are compared in order, so the first equal
	 * constant decides; an unmatched name logs an error and yields -1.
	 */
	public static final int getFormatId(final String p_formatBarcode) {
		if (p_formatBarcode.equals(QR_CODE_NAME))
			return 23;
		if (p_formatBarcode.equals(EAN_8_NAME))
			return 4;
		if (p_formatBarcode.equals(EAN_13_NAME))
			return 3;
		if (p_formatBarcode.equals(CODE_39_NAME))
			return 6;
		if (p_formatBarcode.equals(CODE_93_NAME))
			return 10;
		if (p_formatBarcode.equals(CODE_128_NAME))
			return 5;
		if (p_formatBarcode.equals(UPC_A_NAME))
			return 1;
		if (p_formatBarcode.equals(UPC_E_NAME))
			return 2;
		if (p_formatBarcode.equals(DATA_MATRIX_NAME))
			return 21;
		if (p_formatBarcode.equals(AZTEC_NAME))
			return 25;
		if (p_formatBarcode.equals(PDF_417_NAME))
			return 22;
		if (p_formatBarcode.equals(ITF_NAME))
			return 15;
		if (p_formatBarcode.equals(CODABAR_NAME))
			return 17;

		DebugLog.error(MESSAGES[4]);
		return -1;
	}

	public static final Bitmap createBitmap(final BarcodeInfo p_barcodeInfo) throws WriterException {
		final BarcodeFormat format = p_barcodeInfo.format;

		if (format == null) {
			return null;
		}

		// The character-set hint comes from MESSAGES[0] and applies to every format encoded here.
		final MultiFormatWriter writer = new MultiFormatWriter();
		final Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, MESSAGES[0]);

		// True for 90 and 270 degrees, because the 270 bit is part of both flags; e.g. flags
		// 1048576 or 1572864 swap width and height, while 524288 (180) does not, so after rotation
		// the image has the requested size.
		final boolean rotation = (p_barcodeInfo.flags & ROTATION_270_FLAG) > 0
				|| (p_barcodeInfo.flags & ROTATION_90_FLAG) == ROTATION_90_FLAG;
		// on ajuste la largeur et la hauteur en fonction de la rotation
		final int width = rotation ? p_barcodeInfo.height : p_barcodeInfo.width;
		final int height = rotation ? p_barcodeInfo.width : p_barcodeInfo.height;

		int H = 0, W = 0;
		boolean adjustSizeRatio = false;
		// Si c'est un code bidimensionnel => Il faut un carré parfait.
		if (p_barcodeInfo.format == BarcodeFormat.DATA_MATRIX) {
			if (width > height) {
				W = height;
				H = height;
				adjustSizeRatio = true;
			} else if (height > width) {
				W = width;
				H = width;
				adjustSizeRatio = true;
			} else {
				W = width;
				H = height;
				adjustSizeRatio = true;
			}
		} else {
			W = width;
			H = height;
		}

		// The listener is first checked only after encoding, so a cancelled request still pays for
		// the ZXing encode.
		final BitMatrix bitMatrix = writer.encode(p_barcodeInfo.content, format, W, H, hints);

		final BarcodeListener listener = p_barcodeInfo.listener;
		if (listener != null && !listener.shouldContinue()) {
			return null;
		}

		final int matrixWidth = bitMatrix.getWidth();
		final int matrixHeight = bitMatrix.getHeight();
		int realWidth = W;
		int realHeight = H;
		long count = 0;
		Bitmap result;
		// Scaling path, taken only when the matrix matches neither requested dimension: each
		// module becomes a pixelSize×pixelSize block drawn from the top-left corner. For example,
		// with W=H=100 and a 22×22 matrix, pixelSize is 4, so 88×88 pixels are drawn and the
		// remaining strips keep the array default 0, which is transparent in ARGB_8888.
		if (adjustSizeRatio && matrixWidth != W && matrixHeight != H) {
			final int pixelSize = Math.min(W / matrixWidth, H / matrixHeight);
			final int pixels[] = new int[W * H];
			for (int l = 0; l < matrixHeight; l++) {
				// Each matrix row starts pixelSize image rows further down; offset then advances
				// one image row (W) for each repeated line.
				int offset = l * W * pixelSize;

				for (int k = 0; k < pixelSize; k++) {
					for (int i = 0; i < matrixWidth; i++) {
						int color = (bitMatrix.get(i, l)) ? p_barcodeInfo.foregroundColor : p_barcodeInfo.backgroundColor;

						for (int j = 0; j < pixelSize; j++) {
							pixels[offset + i * pixelSize + j] = color;
						}
						// vérification périodique de l'interruption de la génération
						if (count % 1000 == 0) {
							if (listener != null && !listener.shouldContinue()) {
								break;
							}
						}
						count++;
					}
					offset += W;
				}
			}
			result = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
			result.setPixels(pixels, 0, W, 0, 0, W, H);
		} else {
			realWidth = matrixWidth;
			realHeight = matrixHeight;
			final int pixels[] = new int[realWidth * realHeight];
			int pos = 0;
			for (int i = 0; i < realHeight; i++) {
				int offset = pos * realWidth;
				for (int j = 0; j < realWidth; j++) {
					pixels[offset + j] = (bitMatrix.get(j, i)) ? p_barcodeInfo.foregroundColor : p_barcodeInfo.backgroundColor;
					// vérification périodique de l'interruption de la génération
					if (count % 1000 == 0) {
						if (listener != null && !listener.shouldContinue()) {
							break;
						}
					}
				}
				count++;
				pos++;
			}
			result = Bitmap.createBitmap(realWidth, realHeight, Bitmap.Config.ARGB_8888);
			result.setPixels(pixels, 0, realWidth, 0, 0, realWidth, realHeight);
		}

		// A listener that says stop at any point before this check turns the whole call into a
		// null result, even though a partial bitmap was built.
		if (listener != null && !listener.shouldContinue()) {
			return null;
		}

		int deg = 0;
		// The 90-degree test comes first because its value contains both other bits; e.g. flags
		// 1572864 gives 90, and 524288 fails the 90 test (both bits are needed) and gives 180.
		if ((p_barcodeInfo.flags & ROTATION_90_FLAG) == ROTATION_90_FLAG) {
			deg = 90;
		} else if ((p_barcodeInfo.flags & ROTATION_180_FLAG) == ROTATION_180_FLAG) {
			deg = 180;
		} else if ((p_barcodeInfo.flags & ROTATION_270_FLAG) == ROTATION_270_FLAG) {
			deg = 270;
		}

		// Faut'il effectuer une rotation de l'image ?
		if (deg != 0) {
			// The Integer.MIN_VALUE arguments and the final 1 are passed straight to
			// BitmapUtils.rotate, and the rotated bitmap replaces the result.
			result = BitmapUtils.rotate(result, deg, Integer.MIN_VALUE, Integer.MIN_VALUE, 1);
		}

		return result;
	}

	/**
	 * Sources are tried in this order: a drawing holder's image path, else the holder's painter
	 * image, else binary memo bytes, else the object's string value used as a file path. Any
	 * failure to load or decode ends in a WDException.
	 */
	public static final WDCodeBarres decodeFromObject(final WDObjet p_imageAnalyzed) throws WDException {
		Bitmap image = null;

		final ImageHolder p_objDessin = p_imageAnalyzed.checkType(ImageHolder.class);
		if (p_objDessin != null) {
			final String imagePath = p_objDessin.getCheminImage();
			final boolean isDiapo = StringUtils.isNullOrEmpty(imagePath);
			if (!isDiapo) {
				image = ImageLoader.loadFromPath(imagePath, null, AppContext.getInstance().getImageLoadOptions());
			} else {
				final ImagePainter slide = p_objDessin.getImagePeintre(4, false);
				if (slide != null) {
					image = (Bitmap) slide.getImage();
				}
			}
		} else {
			if (p_imageAnalyzed.isMemoBinaire()) {
				final byte[] data = p_imageAnalyzed.getDonneeBinaire();
				image = ImageLoader.loadFromBytes(data, null);
			} else {
				final String data = p_imageAnalyzed.getString();
				image = ImageLoader.loadFromPath(data, null, AppContext.getInstance().getImageLoadOptions());
			}
		}

		if (image != null) {
			final int width = image.getWidth();
			final int height = image.getHeight();
			final int pixels[] = new int[width * height];

			image.getPixels(pixels, 0, width, 0, 0, width, height);
			// The source bitmap is recycled as soon as its pixels are copied, so it must not be
			// used afterwards.
			image.recycle();

			final RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
			final BinaryBitmap bitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
			try {
				final Result result = new MultiFormatReader().decode(bitmap);
				if (result != null) {
					// getFormatId receives the ZXing enum constant's text, so a format is
					// recognised only if one of the name constants equals it; otherwise the result
					// carries -1.
					return new WDCodeBarres(BarcodeHelper.getFormatId(result.getBarcodeFormat().toString()), result.getText());
				}
			} catch (final Exception e) {
				// Decode exceptions, including ZXing's not-found case, are only logged here;
				// control then falls through to the exception thrown below.
				DebugLog.logException(MESSAGES[3], e);
			}
		}
		throw new WDException(ErrorMessages.getMessage(MESSAGES[2], new String[0]));
	}

	/**
	 * Runs BarcodeScanTask on the current activity with the format's name, blocking until the task
	 * ends. Any failure in execute is rethrown as a WDException carrying the cause's message, and
	 * a null task result becomes an empty WDCodeBarres rather than null.
	 */
	public static WDCodeBarres scanBarcode(final int format) throws WDException {
		final String formatStr = BarcodeHelper.getFormatName(format);
		final Activity activity = ActiviteUtils.getCurrentActivity();
		final BlockingTask task = new BarcodeScanTask(formatStr, activity);
		try {
			task.execute();
		} catch (final Exception e) {
			throw new WDException(ErrorMessages.getMessage(MESSAGES[8], new String[0]), e.getMessage());
		}
		final WDCodeBarres code = (WDCodeBarres) task.getResult();
		return (code == null) ? new WDCodeBarres() : code;
	}

	/**
	 * Unknown codes give an empty string rather than the QR code fallback used by getFormatKey.
	 */
	private static final String getFormatName(final int format) {
		if (format == 23)
			return QR_CODE_NAME;
		if (format == 5)
			return CODE_128_NAME;
		if (format == 21)
			return DATA_MATRIX_NAME;
		if (format == 6)
			return CODE_39_NAME;
		if (format == 10)
			return CODE_93_NAME;
		if (format == 4)
			return EAN_8_NAME;
		if (format == 3)
			return EAN_13_NAME;
		if (format == 1)
			return UPC_A_NAME;
		if (format == 2)
			return UPC_E_NAME;
		if (format == 25)
			return AZTEC_NAME;
		if (format == 22)
			return PDF_417_NAME;
		if (format == 15)
			return ITF_NAME;
		if (format == 17)
			return CODABAR_NAME;
		return "";
	}

	/**
	 * A null format or any format other than EAN_13 and UPC_E returns the value unchanged. EAN_13
	 * with type 1, 2 or 3 is prefixed with MESSAGES[6], [7] or [5], and other types are left as
	 * they are.
	 */
	public static String applyPrefix(final String p_value, final BarcodeFormat p_barcodeFormat, final int type) {
		//Pas spécifique du un type EAN-13 => pas de préfixe => on sort.
		if (p_barcodeFormat == null)
			return p_value;

		switch (p_barcodeFormat) {
			case EAN_13: {
				switch (type) {
					case 1:
						return MESSAGES[6] + p_value;
					case 2:
						return MESSAGES[7] + p_value;
					case 3:
						return MESSAGES[5] + p_value;
					default:
						return p_value;
				}
			}
			// UPC_E values of eight characters or fewer skip the block and fall out of the switch
			// to the final return unchanged.
			case UPC_E: {
				final int l = p_value.length();
				if (l > 8) {
					final StringBuilder sb = new StringBuilder(p_value);
					// Walking from the end keeps earlier indices valid while deleting, and index 0
					// is never removed; e.g. "012034500" loses the zeros at positions 8, 7 and 3
					// and becomes "012345".
					for (int i = l - 1; i > 0; i--) {
						if (sb.charAt(i) == '0')
							sb.deleteCharAt(i);
					}
					return sb.toString();
				}
			}
		}

		return p_value;
	}

	/**
	 * Mode 1 and every unknown mode give DEFAULT_PREFIX; only unknown modes log a warning.
	 */
	private static final String getPrefixForMode(final int mode) {
		String prefix = null;
		switch (mode) {
			case 2:
				prefix = PREFIX_MODE_2;
				break;
			case 3:
				prefix = PREFIX_MODE_3;
				break;
			case 4:
				prefix = PREFIX_MODE_4;
				break;
			case 5:
				prefix = PREFIX_MODE_5;
				break;
			case 6:
				prefix = PREFIX_MODE_6;
				break;
			case 1:
				prefix = DEFAULT_PREFIX;
				break;
			default: {
				prefix = DEFAULT_PREFIX;
				DebugLog.warning(MESSAGES[9]);
			}
		}
		return prefix;
	}

	/**
	 * Only one-character strings get an extra XOR with 125 here; longer strings pass through
	 * unchanged before xorChars.
	 */
	private static final char[] toXorCharArray(final String str) {
		final char[] c = str.toCharArray();
		if (c.length == 1) {
			c[0] = (char) (c[0] ^ 125);
		}
		return c;
	}

	/**
	 * XORs each character in place with a key chosen by its index modulo 5 (22, 93, 37, 3, 125,
	 * then repeating), so the input array is modified. The result is interned, although callers
	 * still compare with equals.
	 */
	private static final String xorChars(final char[] c) {
		final int len = c.length;
		char k;
		for (int i = 0; len > i; i++) {
			k = c[i];
			final int b;
			switch (i % 5) {
				case 0:
					b = 22;
					break;
				case 1:
					b = 93;
					break;
				case 2:
					b = 37;
					break;
				case 3:
					b = 3;
					break;
				default:
					b = 125;
					break;
			}
			c[i] = (char) (k ^ b);
		}
		return new String(c).intern();
	}

	static {
		// Every constant is derived at class load through the same toXorCharArray and xorChars
		// pair, before any static method can run.
		QR_CODE_NAME = xorChars(toXorCharArray(""));
		DATA_MATRIX_NAME = xorChars(toXorCharArray(""));
		AZTEC_NAME = xorChars(toXorCharArray(""));
		PDF_417_NAME = xorChars(toXorCharArray(""));
		EAN_8_NAME = xorChars(toXorCharArray(""));
		EAN_13_NAME = xorChars(toXorCharArray(""));
		UPC_A_NAME = xorChars(toXorCharArray(""));
		UPC_E_NAME = xorChars(toXorCharArray(""));
		CODE_39_NAME = xorChars(toXorCharArray(""));
		CODE_93_NAME = xorChars(toXorCharArray(""));
		CODE_128_NAME = xorChars(toXorCharArray(""));
		ITF_NAME = xorChars(toXorCharArray(""));
		CODABAR_NAME = xorChars(toXorCharArray(""));
		ENCODING_KEY = xorChars(toXorCharArray(""));
		PREFIX_MODE_2 = xorChars(toXorCharArray(""));
		PREFIX_MODE_3 = xorChars(toXorCharArray(""));
		PREFIX_MODE_4 = xorChars(toXorCharArray(""));
		PREFIX_MODE_5 = xorChars(toXorCharArray(""));
		PREFIX_MODE_6 = xorChars(toXorCharArray(""));
		DEFAULT_TEXT = xorChars(toXorCharArray(""));
		DEFAULT_PREFIX = xorChars(toXorCharArray(""));
		EMPTY_TEXT = xorChars(toXorCharArray(""));
		ALT_TEXT = xorChars(toXorCharArray(""));
		MESSAGES = new String[] {
				xorChars(toXorCharArray("")),
				xorChars(toXorCharArray("")),
				xorChars(toXorCharArray("")),
				xorChars(toXorCharArray("")),
				xorChars(toXorCharArray("")),
				xorChars(toXorCharArray("")),
				xorChars(toXorCharArray("")),
				xorChars(toXorCharArray("")),
				xorChars(toXorCharArray("")),
				xorChars(toXorCharArray(""))
		};
	}
}
