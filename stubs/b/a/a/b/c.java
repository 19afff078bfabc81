/* Stand-in for the barcode library's set-up call (obfuscated name): zxing core needs none. */
package b.a.a.b;

import android.content.Context;

public final class c {
	private c() {
	}

	public static void a(Context context) {
	}
}
