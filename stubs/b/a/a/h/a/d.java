/* Stand-in for the barcode library's reader (obfuscated name), handing on to zxing's MultiFormatReader. */
package b.a.a.h.a;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;

public class d {
	public Result b(BinaryBitmap bitmap) throws NotFoundException {
		return new MultiFormatReader().decode(bitmap);
	}
}
