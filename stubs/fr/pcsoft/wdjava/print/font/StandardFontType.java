/*
 * Stand-in for the runtime's standard PDF fonts, with their metrics in thousandths of the size: ascent, descent and the
 * widths of the characters 32 to 126 (the fonts' published AFM metrics, as groff's devps files on this machine give them).
 */
package fr.pcsoft.wdjava.print.font;

enum StandardFontType {
	HELVETICA("Helvetica", false, false, Widths.HR, 718, -207),
	HELVETICA_BOLD("Helvetica", true, false, Widths.HB, 718, -207),
	HELVETICA_OBLIQUE("Helvetica", false, true, Widths.HR, 718, -207),
	HELVETICA_BOLD_OBLIQUE("Helvetica", true, true, Widths.HB, 718, -207),
	TIMES_ROMAN("Times-Roman", false, false, Widths.TR, 683, -217),
	TIMES_ROMAN_BOLD("Times-Roman", true, false, Widths.TB, 683, -217),
	TIMES_ROMAN_ITALIC("Times-Roman", false, true, Widths.TI, 683, -217),
	TIMES_ROMAN_BOLD_ITALIC("Times-Roman", true, true, Widths.TBI, 683, -217),
	COURIER("Courier", false, false, null, 629, -157),
	COURIER_BOLD("Courier", true, false, null, 629, -157),
	COURIER_OBLIQUE("Courier", false, true, null, 629, -157),
	COURIER_BOLD_OBLIQUE("Courier", true, true, null, 629, -157);

	final String family;
	final boolean bold;
	final boolean italic;
	final int ascent;
	final int descent;
	private final int[] widths;

	StandardFontType(String family, boolean bold, boolean italic, int[] widths, int ascent, int descent) {
		this.family = family;
		this.bold = bold;
		this.italic = italic;
		this.widths = widths;
		this.ascent = ascent;
		this.descent = descent;
	}

	/** Courier is fixed-pitch (600); an accented letter takes its base letter's width. */
	int width(char c) {
		// An accented letter is reduced to its base letter by NFD decomposition, so é is measured
		// as e, while the fonts' AFM metrics give accented glyphs entries of their own.
		char base = java.text.Normalizer.normalize(String.valueOf(c), java.text.Normalizer.Form.NFD).charAt(0);
		if (widths == null) {
			return 600;
		}
		return base >= 32 && base <= 126 ? widths[base - 32] : widths['?' - 32];
	}

	private static final class Widths {
	private static final int[] HR = { 278, 278, 355, 556, 556, 889, 667, 222, 333, 333, 389, 584, 278, 333, 278, 278, 556, 556, 556, 556, 556, 556, 556, 556, 556, 556, 278, 278, 584, 584, 584, 556, 1015, 667, 667, 722, 722, 667, 611, 778, 722, 278, 500, 667, 556, 833, 722, 778, 667, 778, 722, 667, 611, 722, 667, 944, 667, 667, 611, 278, 278, 278, 333, 556, 222, 556, 556, 500, 556, 556, 278, 556, 556, 222, 222, 500, 222, 833, 556, 556, 556, 556, 333, 500, 278, 556, 500, 722, 500, 500, 500, 334, 260, 334, 333 };
	private static final int[] HB = { 278, 333, 474, 556, 556, 889, 722, 278, 333, 333, 389, 584, 278, 333, 278, 278, 556, 556, 556, 556, 556, 556, 556, 556, 556, 556, 333, 333, 584, 584, 584, 611, 975, 722, 722, 722, 722, 667, 611, 778, 722, 278, 556, 722, 611, 833, 722, 778, 667, 778, 722, 667, 611, 722, 667, 944, 667, 667, 611, 333, 278, 333, 333, 556, 278, 556, 611, 556, 611, 556, 333, 611, 611, 278, 278, 556, 278, 889, 611, 611, 611, 611, 389, 556, 333, 611, 556, 778, 556, 556, 500, 389, 280, 389, 333 };
	private static final int[] TR = { 250, 333, 408, 500, 500, 833, 778, 333, 333, 333, 500, 564, 250, 333, 250, 278, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 278, 278, 564, 564, 564, 444, 921, 722, 667, 667, 722, 611, 556, 722, 722, 333, 389, 722, 611, 889, 722, 722, 556, 722, 667, 556, 611, 722, 722, 944, 722, 722, 611, 333, 278, 333, 333, 500, 333, 444, 500, 444, 500, 444, 333, 500, 500, 278, 278, 500, 278, 778, 500, 500, 500, 500, 333, 389, 278, 500, 500, 722, 500, 500, 444, 480, 200, 480, 333 };
	private static final int[] TB = { 250, 333, 555, 500, 500, 1000, 833, 333, 333, 333, 500, 570, 250, 333, 250, 278, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 333, 333, 570, 570, 570, 500, 930, 722, 667, 722, 722, 667, 611, 778, 778, 389, 500, 778, 667, 944, 722, 778, 611, 778, 722, 556, 667, 722, 722, 1000, 722, 722, 667, 333, 278, 333, 333, 500, 333, 500, 556, 444, 556, 444, 333, 500, 556, 278, 333, 556, 278, 833, 556, 500, 556, 556, 444, 389, 333, 556, 500, 722, 500, 500, 444, 394, 220, 394, 333 };
	private static final int[] TI = { 250, 333, 420, 500, 500, 833, 778, 333, 333, 333, 500, 675, 250, 333, 250, 278, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 333, 333, 675, 675, 675, 500, 920, 611, 611, 667, 722, 611, 611, 722, 722, 333, 444, 667, 556, 833, 667, 722, 611, 722, 611, 500, 556, 722, 611, 833, 611, 556, 556, 389, 278, 389, 333, 500, 333, 500, 500, 444, 500, 444, 278, 500, 500, 278, 278, 444, 278, 722, 500, 500, 500, 500, 389, 389, 278, 500, 444, 667, 444, 444, 389, 400, 275, 400, 333 };
	private static final int[] TBI = { 250, 389, 555, 500, 500, 833, 778, 333, 333, 333, 500, 570, 250, 333, 250, 278, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 333, 333, 570, 570, 570, 500, 832, 667, 667, 667, 722, 667, 667, 722, 778, 389, 500, 667, 611, 889, 722, 722, 611, 722, 667, 556, 611, 722, 667, 889, 667, 611, 611, 333, 278, 333, 333, 500, 333, 500, 500, 444, 500, 444, 333, 500, 556, 278, 278, 500, 278, 778, 556, 500, 500, 500, 389, 389, 278, 556, 444, 667, 500, 444, 389, 348, 220, 348, 333 };
	}
}
