/*
 * Draws a text field into a 100 by 40 canvas and probes single pixels for text, shadow, selected
 * glyphs, a highlight band behind the selection and a caret, all clipped to the field's box. The
 * second test scrolls the text and gives the selection end first. It also leaves out the caret and
 * shadow, and shows that drawing with no font leaves the canvas unchanged.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ListLayoutTest
{
	static final int TEXT = 0xffffff, SHADOW = 0x101010, SELECTED = 0x0000ff, HIGHLIGHT = 0x808080;

	TextLayout layout;
	ListLayout field;

	@BeforeEach
	void setUp()
	{
		Canvas2D.width = 100;
		Canvas2D.height = 40;
		Canvas2D.pixels = new int[100 * 40];
		layout = TextLayoutTest.layout(200, "ab ab");
		field = new ListLayout();
		field.setColorsChecked(TEXT, SHADOW, SELECTED, HIGHLIGHT, (byte) 0);
	}

	/**
	 * Reads the pixel at (x, y) from the row-major array, which holds 100 pixels per row.
	 */
	static int pixel(int x, int y)
	{
		return Canvas2D.pixels[x + y * 100];
	}

	@Test
	void drawsTheFieldWithSelectionAndCaret()
	{
		// box at (10, 5), 60 x 20, selection from 1 to the caret at 3
		field.setLayoutChecked(10, 5, 60, 20, 0, 0, 3, 1, true, (byte) 0);
		field.drawWidgetChecked(layout, TextEditorTest.font(), (byte) 0);
		// baseline at 5 + 12 = 17; glyphs are boxes from 7 to 16
		assertEquals(TEXT, pixel(10, 7));
		// The shadow shows on row 17, one row under the glyph bottom at 16.
		assertEquals(SHADOW, pixel(16, 17));
		assertEquals(SELECTED, pixel(16, 7));
		// the highlight runs a line high (5 to 16) under the selection and shows above the glyphs
		assertEquals(HIGHLIGHT, pixel(16, 5));
		assertEquals(HIGHLIGHT, pixel(25, 10));
		// (10, 5) lies above the unselected 'a', so no highlight is drawn there.
		assertEquals(0, pixel(10, 5));
		assertEquals(TEXT, pixel(36, 10));
		// caret after "ab ": x 28, from the baseline up 10 px (90% of 12)
		assertEquals(TEXT, pixel(28, 17));
		assertEquals(TEXT, pixel(28, 8));
		// The caret's shadow is offset one pixel right and one down from the caret.
		assertEquals(SHADOW, pixel(29, 18));
		assertEquals(0, pixel(28, 6));
		// nothing outside the box
		assertEquals(0, pixel(5, 10));
	}

	@Test
	void scrollClipAndCaretOptions()
	{
		// scrolled 8 px left, selection given end first, no caret, no shadow colour
		field.setColorsChecked(TEXT, -1, SELECTED, HIGHLIGHT, (byte) 0);
		field.setLayoutUnchecked(10, 5, 20, 20, 8, 0, 1, 3, false);
		ListLayout.drawWidgetStatic(field, layout, TextEditorTest.font());
		// 'a' at 2..7 is clipped at 10; 'b' at 8..13 is selected
		assertEquals(0, pixel(7, 10));
		assertEquals(SELECTED, pixel(10, 10));
		assertEquals(HIGHLIGHT, pixel(10, 5));
		assertEquals(0, pixel(30, 10));
		// With the caret off, column 14 never shows the text colour at any height.
		for (int y = 0; y < 40; y++)
		{
			assertNotEquals(TEXT, pixel(14, y));
		}
		// Drawing with a null font must leave every pixel as it was, compared through the array
		// hash.
		int before = java.util.Arrays.hashCode(Canvas2D.pixels);
		field.drawWidgetChecked(layout, null, (byte) 0);
		assertEquals(before, java.util.Arrays.hashCode(Canvas2D.pixels));
	}
}
