package fr.pcsoft.wdjava.print.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** R6: a standard font's measures and wrapping. */
@RunWith(RobolectricTestRunner.class)
public class PrintFontTest {
	@Test
	public void helveticaMeasures() {
		PrintFont font = new PrintFont("Helvetica", 10, false, false, false, false, 0);
		assertEquals(7.18, font.getAscent(), 1e-9);
		assertEquals(-2.07, font.getDescent(), 1e-9);
		assertEquals(9.25, font.getHeight(), 1e-9);
		assertEquals(22.78, font.measureWidth("Hello"), 1e-9);
	}

	@Test
	public void styleChoosesTheBoldFace() {
		PrintFont font = new PrintFont("Times-Roman", 10, false, false, false, false, 0);
		double plain = font.measureWidth("Hello");
		font.setStyle(1);
		assertTrue(font.isBold());
		assertEquals(22.78, font.measureWidth("Hello"), 1e-9);
		assertEquals(22.22, plain, 1e-9);
	}

	@Test
	public void wrapTextAtNoWidthGivesOneCharacterALine() {
		PrintFont font = new PrintFont("Courier", 10, false, false, false, false, 0);
		// the hidden word separators are blank: the text is one word, cut character by character; the blank space
		// literal measures 0, so a positive width sizes the line buffer without bound (an OutOfMemoryError)
		assertEquals(Arrays.asList("", "a", "b", "", "c", "d", "\n", "e", "f"), font.wrapText("ab cd\nef", 0));
	}
}
