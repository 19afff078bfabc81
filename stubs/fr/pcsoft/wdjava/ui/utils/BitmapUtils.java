/* Stand-in for the runtime's bitmap helpers. */
package fr.pcsoft.wdjava.ui.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class BitmapUtils {
	private BitmapUtils() {
	}

	/** The bitmap turned by the angle around its centre. */
	public static Bitmap rotate(Bitmap bitmap, int degrees, int pivotX, int pivotY, int options) {
		Matrix matrix = new Matrix();
		matrix.setRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
