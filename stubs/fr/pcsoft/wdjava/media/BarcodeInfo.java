/* Stand-in for the runtime's description of a barcode to draw. */
package fr.pcsoft.wdjava.media;

import com.google.zxing.BarcodeFormat;

public class BarcodeInfo {
	public BarcodeFormat format;
	public String content;
	public int width;
	public int height;
	public int flags;
	public int foregroundColor = 0xFF000000;
	public int backgroundColor = 0xFFFFFFFF;
	public BarcodeListener listener;
}
