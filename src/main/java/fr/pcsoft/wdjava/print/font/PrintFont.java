/*
 * Represents a print font built on a FontData, with a bit-mask style, a whole-number point size
 * and a spacing value, and scales font metrics from 1000-unit em space to the current size. The
 * constructors derive the bold and italic bits from the standard font type, and setStyle swaps the
 * standard font variant to match new bold and italic bits. measureWidth adds up per-character
 * widths and scales them. wrapText uses measureWidth to split text into lines no wider than
 * maxWidth, breaking at newline tokens, between tokens, and between characters for a token wider
 * than a whole line. Equality and hashing use only the font name, ignoring case, size and style.
 */
package fr.pcsoft.wdjava.print.font;

import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.ui.font.Font;

import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public class PrintFont implements Font {

	/**
	 * Every metric is multiplied by the size and divided by this value, e.g. an ascent of 718 at
	 * size 12 gives 718*12/1000 = 8.616.
	 */
	private static final int UNITS_PER_EM = 1000;
	private static final String[] STRINGS = { decodeChars(toXorChars("")), decodeChars(toXorChars(""))};

	// Combinaison de bits : 1 gras, 2 italique, 4 souligné, 8 barré.
	protected int style = 0;
	protected int size;

	private FontData font;

	private double spacing;

	@Override
	public boolean isDynamic() {
		return false;
	}

	public void reset() {
	}
	
	@Override
	public final int getStyle() {
		return style;
	}

	@Override
	public int getSize() {
		return this.size;
	}

	@Override
	public boolean isBold() {
		return (this.style & 1) == 1;
	}

	@Override
	public boolean isItalic() {
		return (this.style & 2) == 2;
	}

	@Override
	public boolean isUnderline() {
		return (this.style & 4) == 4;
	}

	@Override
	public boolean isStrikeThrough() {
		return (this.style & 8) == 8;
	}

	@Override
	public boolean equals(Object obj) {
		// Two fonts with the same name but different size or style are equal here; hashCode
		// lowercases the name so that it stays consistent with this case-insensitive comparison.
		if (obj != null && obj instanceof PrintFont) {
			String thisFontName = this.getName();
			String objFontName = ((PrintFont) obj).getName();

			return thisFontName.equalsIgnoreCase(objFontName);
		}

		return false;
	}

	@Override
	public int hashCode() {
		return getName().toLowerCase().hashCode();
	}

	@Override
	public String getName() {
		return this.font.getName();
	}

	public FontData getFont() {
		return this.font;
	}

	/**
	 * The font starts at size 12 with no style bits; only a StandardFont whose type is a bold
	 * and/or oblique/italic variant gets bits 1 and/or 2, and every other font keeps style 0.
	 */
	PrintFont(final FontData font) {
		super();

		this.font = font;

		this.style = 0;
		this.size = 12;
		this.spacing = 0;

		if (this.font instanceof StandardFont) {
			StandardFontType ftType = ((StandardFont) this.font).getType();

			switch (ftType) {
			case HELVETICA_BOLD:
			case TIMES_ROMAN_BOLD:
			case COURIER_BOLD:
				this.style |= 1;
				break;
			case HELVETICA_BOLD_OBLIQUE:
			case TIMES_ROMAN_BOLD_ITALIC:
			case COURIER_BOLD_OBLIQUE:
				this.style |= 1;
				this.style |= 2;
				break;
			case HELVETICA_OBLIQUE:
			case TIMES_ROMAN_ITALIC:
			case COURIER_OBLIQUE:
				this.style |= 2;
				break;
			default:
			}
		}
	}

	PrintFont(final String name, final float size, final boolean bold, final boolean italic, final boolean underline,
			final boolean strikeThrough, final int spacing) {
		// The standard font is chosen by name and bold/italic with HELVETICA as the fallback type;
		// underline and strike-through have no font variant, so they only set style bits. The
		// float size is truncated, e.g. 10.9 becomes 10.
		this(StandardFont.getFont(name, bold, italic, StandardFontType.HELVETICA));

		if (underline) {
			this.style |= 4;
		}

		if (strikeThrough) {
			this.style |= 8;
		}

		this.size = (int) size;
		this.spacing = spacing;
	}

	public final double getLineGap() {
		return (this.font.lineGap * this.size) / (float) UNITS_PER_EM;
	}

	public final double getDescent() {
		return (this.font.getDescent() * (float) this.size) / (double) UNITS_PER_EM;
	}

	public final double getAscent() {
		return (this.font.getAscent() * (float) this.size) / (double) UNITS_PER_EM;
	}

	public final double getHeight() {
		// Ascent minus descent, e.g. an ascent of 8.6 and a descent of -2.5 give a height of 11.1.
		return this.getAscent() - this.getDescent();
	}

	public final double getBaselineOffset() {
		// The vertical offset is scaled and negated, then half the line gap is added so the gap is
		// split around the text.
		return (this.font.verticalOffset * this.size) / (float) -UNITS_PER_EM + (this.getLineGap() / 2);
	}

	public final double getSpacing() {
		return this.spacing;
	}

	public final void setSize(float size) {
		this.size = (int) size;
	}

	public final void setStyle(int style) {
		// An unchanged mask returns early and keeps the current font; for standard fonts the
		// variant is reselected by name from the new bold/italic bits, while underline and strike
		// bits only change the field.
		if (this.style == style) {
			return;
		}

		if (font instanceof StandardFont) {
			String ftName = this.getName();
			boolean bold = (style & 1) == 1;
			boolean italic = (style & 2) == 2;

			this.font = StandardFont.getFont(ftName, bold, italic, null);
		}

		this.style = style;
	}

	private final boolean isStandardFont() {
		return this.font instanceof StandardFont;
	}

	public double measureWidth(String text) {
		if (StringUtils.isNullOrEmpty(text)) {
			return 0;
		}

		double result = 0;

		// Only standard fonts contribute character widths; for any other font the sum stays 0. For
		// example, widths 500 + 600 at size 10 give 1100*10/1000 = 11.
		boolean useFont = this.isStandardFont();
		for (int i = 0, l = text.length(); i < l; ++i) {
			char currentChar = text.charAt(i);
			if (useFont) {
				result += this.font.getCharWidth(currentChar);
			}
		}

		result *= this.size;
		result /= UNITS_PER_EM;

		return result;
	}

	public List<String> wrapText(String text, double maxWidth) {
		LinkedList<String> result = new LinkedList<String>();

		if (StringUtils.isNullOrEmpty(text)) {
			return result;
		}

		final double spaceWidth = this.measureWidth("");

		StringBuilder paragraphBuffer = new StringBuilder((int) (maxWidth / spaceWidth));

		// The final true makes the delimiters come back as tokens of their own, so newline tokens
		// can be seen and separators keep their width in the line.
		StringTokenizer tok = new StringTokenizer(text, STRINGS[1], true);

		double currentLineWidth = 0;
		boolean newParagraph = true;

		while (tok.hasMoreTokens()) {
			String word = tok.nextToken();

			boolean doContinue = false;

			if (word.length() == 1) {
				char currentChar = word.charAt(0);
				switch (currentChar) {
				// A newline always closes the current line, even an empty one, so blank lines come
				// out as empty strings; the next line starts a new paragraph and keeps its leading
				// space.
				case '\n':
					// Saut de ligne et changement de paragraph.
					currentLineWidth = 0;

					result.add(trimLeadingSpace(paragraphBuffer.toString(), newParagraph));

					paragraphBuffer.setLength(0);
					newParagraph = true;
					doContinue = true;
					break;
				}
			}

			if (!doContinue) {
				final double wordWidth = this.measureWidth(word);

				boolean overflow = (currentLineWidth + wordWidth) > maxWidth;
				if (!overflow) {
					// Tant qu'on ne dépasse pas on ajoute le mot et on
					// continue.
					paragraphBuffer.append(word);
					currentLineWidth += wordWidth;
				} else {
					// The token is wider than a whole line. The pending line is flushed first,
					// then the characters are placed one at a time, opening a new line each time
					// the next character would overflow.
					if (wordWidth > maxWidth) {
						// Le mot à lui tout seul dépasse la margin maximale.
						if (paragraphBuffer.length() > 0) {
							// D'abord on termine (on cloture) la ligne qu'on
							// etait en
							// train de remplir.
							result.add(trimLeadingSpace(paragraphBuffer.toString(), newParagraph));

							paragraphBuffer.setLength(0);
							newParagraph = false;
							currentLineWidth = 0;
						}

						int l = word.length();
						double wordLetterWidth = 0;
						double wordTotalWidth = currentLineWidth;
						for (int i = 0; i < l; i++) {
							char c = word.charAt(i);
							wordLetterWidth = measureWidth(String.valueOf(c));
							wordTotalWidth += wordLetterWidth;
							if (wordTotalWidth <= maxWidth) {
								paragraphBuffer.append(c);
							} else {
								result.add(trimLeadingSpace(paragraphBuffer.toString(), newParagraph));

								paragraphBuffer.setLength(0);
								newParagraph = false;
								paragraphBuffer.append(c);
								// The new line starts with the character that overflowed, so its
								// width restarts from that character alone.
								wordTotalWidth = wordLetterWidth;
							}
						}
						// The last partial piece of the long token stays open, so the following
						// tokens continue on the same line.
						currentLineWidth = wordTotalWidth;
					} else {

						// The token fits on an empty line, so the pending line is closed and the
						// token starts the next one.
						if (paragraphBuffer.length() > 0) {
							result.add(trimLeadingSpace(paragraphBuffer.toString(), newParagraph));

							paragraphBuffer.setLength(0);
							newParagraph = false;
						}

						paragraphBuffer.append(word);
						currentLineWidth = wordWidth;
					}
				}
			}
		}

		if (paragraphBuffer.length() > 0) {
			result.add(trimLeadingSpace(paragraphBuffer.toString(), newParagraph));
		}

		return result;
	}

	private final String trimLeadingSpace(String word, boolean newParagraph) {
		// Only continuation lines lose one leading space, so a wrapped line does not start with
		// the separator that caused the break.
		if (!newParagraph && word.length() > 0 && word.charAt(0) == ' ') {
			return word.substring(1);
		}

		return word;
	}

	@Override
	public String toString() {
		return STRINGS[0] + this.getName() + "";
	}
	
	/**
	 * XORs each character with one of five keys chosen by index mod 5, writes the result back into
	 * the array and returns the interned string.
	 */
	private static String decodeChars(char[] chars) {
		char c;
		for (int i = 0, s = chars.length; s > i; ++i) {
			c = chars[i];
			switch (i % 5) {
			case 0:
				c = (char) (c ^ 123);
				break;
			case 1:
				c = (char) (c ^ 98);
				break;
			case 2:
				c = (char) (c ^ 33);
				break;
			case 3:
				c = (char) (c ^ 41);
				break;
			default:
				c = (char) (c ^ 108);
			}
			chars[i] = c;
		}
		return new String(chars).intern();
	}

	/**
	 * A one-character input is XORed with 0x6c here, before decodeChars applies its index-0 key;
	 * longer inputs pass through unchanged.
	 */
	private static char[] toXorChars(String st) {
		char[] chars = st.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x6c;
		}
		return chars;
	}

}
