/*
 * Checks how TextLayout places characters into cells. The tests cover wrapping at spaces within a
 * width, newlines, alignment modes, deletion with reflow, row and cell caps on insert, mapping
 * points to caret indices, selections and masked text. Cell positions are compared as "x,y"
 * strings, so a failure shows both coordinates at once.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TextLayoutTest
{
	/** A layout with 6 px characters on 12 px lines, wrapping at spaces within width. */
	static TextLayout layout(int width, String text)
	{
		TextLayout layout = new TextLayout();
		layout.setMetrics(TextEditorTest.font());
		layout.setWidthLimit(width, (short) 200);
		TextLayout.setIndentOf(layout, 1, (byte) 1);
		layout.insertText(text, 0, 0, (byte) -1);
		return layout;
	}

	/** x,y of cell i. */
	static String at(TextLayout layout, int i)
	{
		CharCell cell = layout.getCell(i);
		return cell.xOffset * -394478839 + "," + cell.row * -1272144511;
	}

	@Test
	void textIsLaidOutAndWrapped()
	{
		TextLayout layout = new TextLayout();
		layout.setMetrics(TextEditorTest.font());
		layout.setWidthLimit(60, (short) 200);
		TextLayout.setIndentOf(layout, 1, (byte) 1);
		EditResult result = layout.insertText("hello big world\nend", 0, 0, (byte) -1);
		// next(0) gives the index after the inserted text: 19 characters.
		assertEquals(19, result.next((short) 0));
		assertFalse(result.limited);
		// "hello" ends at x 30, where the space sits, and cell 8 ('g') is at 48.
		assertEquals("30,0", at(layout, 5));
		assertEquals("48,0", at(layout, 8));
		// "hello big w" passes 60 px: the line breaks at the space, which starts the next line
		assertEquals("0,12", at(layout, 9));
		assertEquals("6,12", at(layout, 10));
		// a newline starts a line and takes no width
		assertEquals("0,24", at(layout, 15));
		assertEquals("0,24", at(layout, 16));
		assertEquals("12,24", at(layout, 18));
		assertEquals(3, TextLayout.lineCountOf(layout, 0));
		// Three 12 px lines give 36; the widest line, "hello big", is 9 * 6 = 54.
		assertEquals(36, TextLayout.totalHeightOf(layout, (byte) 0));
		assertEquals(54, layout.getContentWidth(0));
	}

	@Test
	void alignmentMovesLinesAndRows()
	{
		TextLayout layout = layout(60, "ab\nabcd");
		layout.setMode(1, 0, 0);
		// centred: each line starts at minus half its width
		assertEquals("-6,0", at(layout, 0));
		assertEquals("-12,12", at(layout, 3));
		layout.setMode(2, 2, 0);
		// Mode 2 ends each line at 0, and vertical mode 2 ends the two rows at 0: y -24 and -12.
		assertEquals("-12,-24", at(layout, 0));
		assertEquals("-24,-12", at(layout, 3));
		assertEquals(60, layout.alignOffset(60, 0));
		assertEquals(40, layout.applyAlignment(40, (byte) 0));
	}

	@Test
	void deletingReflowsAndLimitsCutInserts()
	{
		TextLayout layout = layout(60, "hello big world");
		assertEquals(6, layout.deleteRangeInternal(10, 6, 0));
		assertEquals("hello world", layout.textOf(0));
		// "hello world" is 66 px, past 60, so it still breaks at the space in cell 5, which starts
		// row 1.
		assertEquals("0,12", at(layout, 5));
		// Removing the space leaves "helloworld", exactly 60 px, which fits one line.
		assertEquals(5, layout.removeCellAt(5, 0));
		assertEquals(1, TextLayout.lineCountOf(layout, 0));
		// one row: inserted characters that open a second row are taken back out
		layout.setRowLimit(1, 0);
		// The newline would open a second row, so "\ny" is taken back and only 'x' remains.
		EditResult result = layout.insertText("x\ny", 10, 0, (byte) -1);
		assertTrue(result.limited);
		assertEquals(11, result.next((short) 0));
		assertEquals("helloworldx", layout.textOf(0));
		// a cap of 12 cells lets one of the three in
		result = layout.insertText("abc", 0, 12, (byte) -1);
		assertEquals(1, result.next((short) 0));
	}

	@Test
	void pointsMapToCaretsAndBack()
	{
		TextLayout layout = layout(60, "hello big world");
		// x 7 falls in cell 1 on row 0. Row 1 starts at index 9 with the space at x 0, so x 7
		// there gives 10.
		assertEquals(1, layout.findLine(7, 5, 0));
		assertEquals(10, layout.findLine(7, 17, 0));
		// past the wrap width: the end of the text
		assertEquals(15, layout.findLine(70, 0, 0));
		// below the last line
		assertEquals(15, layout.findLine(7, 40, 0));
		// up and down keep the x of the caret
		assertEquals(12, layout.findCaretIndex(3, 1, (byte) 1));
		// From 3 (x 18), down lands at 9 + 3 = 12 and up from 12 returns to 3. Up from the top row
		// goes to 0, and down from the last row goes to the end, 15.
		assertEquals(3, layout.findCaretIndex(12, -1, (byte) 1));
		assertEquals(0, layout.findCaretIndex(2, -1, (byte) 1));
		assertEquals(15, layout.findCaretIndex(12, 1, (byte) 1));
	}

	@Test
	void selectionsOfTheText()
	{
		TextLayout layout = layout(60, "hello big world");
		TextCursor selection = TextLayout.createSelection(layout, 13, 6, 654933653);
		assertEquals("big wor", TextCursor.toStringRange(selection, -1173138189));
		assertEquals(7, TextCursor.getLength(selection, 0));
		IntPair end = selection.getPoint(0);
		// Index 13 is four cells into row 1: x 24, y 12.
		assertEquals(24, end.first);
		assertEquals(12, end.second);
		// An end of 99, past the text, gives an empty selection.
		assertTrue(TextLayout.createSelection(layout, 3, 99, 654933653).isEmpty(1348158739));
		assertEquals(new IntPair(0, 0).first, TextLayout.createSelection(layout, 4, 4, 654933653).getPoint(-1936738502).first);
		assertThrows(ErrorWrapper.class, () -> TextLayout.createSelection(layout, 4, 4, 0));
	}

	@Test
	void maskedTextMeasuresEveryCellAsAStar()
	{
		TextFont font = TextEditorTest.font();
		font.charWidths['*'] = 4;
		TextLayout layout = new TextLayout();
		layout.setMetrics(font);
		layout.insertText("abc", 0, 0, (byte) -1);
		layout.setPrefixWidth(1, 1506893109);
		// Masked, each cell measures as a 4 px '*': cell 2 sits at x 8 and three cells are 12
		// wide.
		assertEquals("8,0", at(layout, 2));
		assertEquals(12, layout.getContentWidth(0));
		assertEquals(4, TextCursor.getCharWidthOrDefault(TextLayout.createSelection(layout, 0, 2, 654933653), 356384269));
	}
}
