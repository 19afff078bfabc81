/* Stand-in for the barcode library's binarizer (obfuscated name), handing on to zxing's GlobalHistogramBinarizer. */
package b.a.a.b;

import com.google.zxing.LuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;

public class j extends GlobalHistogramBinarizer {
	public j(LuminanceSource source) {
		super(source);
	}
}
