/* Stand-in for the runtime's image loader, handing on to BitmapFactory. */
package fr.pcsoft.wdjava.ui.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class ImageLoader {
	private ImageLoader() {
	}

	public static Bitmap loadFromPath(String path, Object size, BitmapFactory.Options options) {
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap loadFromBytes(byte[] data, Object size) {
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
