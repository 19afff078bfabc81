/*
 * Stand-in for the runtime's camera scan. The camera is a device and isn't rebuilt: the picture that it would take is
 * handed in (picture), and is decoded as the runtime would decode it; with no picture nothing is read.
 */
package fr.pcsoft.wdjava.media;

import android.app.Activity;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;

import fr.pcsoft.wdjava.core.utils.BlockingTask;

public class BarcodeScanTask extends BlockingTask {
	public static Bitmap picture;

	public BarcodeScanTask(String format, Activity activity) {
	}

	@Override
	protected Object run() throws Exception {
		if (picture == null) {
			return null;
		}
		int[] pixels = new int[picture.getWidth() * picture.getHeight()];
		picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
		BinaryBitmap bitmap = new BinaryBitmap(new GlobalHistogramBinarizer(new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)));
		com.google.zxing.Result result = new MultiFormatReader().decode(bitmap);
		return new WDCodeBarres(BarcodeHelper.getFormatId(result.getBarcodeFormat().toString()), result.getText());
	}
}
