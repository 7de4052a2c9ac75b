/*
 * Exercises TextEditor on a font whose characters are all 6 px wide and whose lines are 12 px
 * high, so caret indexes, mouse coordinates and scroll offsets follow by simple arithmetic. Each
 * test builds its editor through editor(), which sets metrics before the view size and text. The
 * tests then drive typing, deletion, caret moves, mouse selection, the clipboard, character modes,
 * length and row limits, scrolling and the caret's visibility.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class TextEditorTest
{
	/** Every character 6 wide, lines 12 high. */
	static TextFont font()
	{
		TextFont font = new TextFont();
		font.charWidths = new int[256];
		Arrays.fill(font.charWidths, 6);
		font.height = 12;
		font.ascent = 10;
		font.lineHeight = 12;
		font.descent = 2;
		return font;
	}

	/** An editor with metrics and a 100 x 40 view. */
	static TextEditor editor(String text)
	{
		TextEditor editor = new TextEditor();
		// Metrics come first: the last-but-one test shows that values set without metrics are only
		// clamped once metrics arrive.
		TextEditor.setMetrics(editor, font());
		editor.setViewSizeChecked(100, 40, 1685197948);
		editor.setText(text);
		return editor;
	}

	static String text(TextEditor editor)
	{
		return editor.buffer.textOf(0);
	}

	static void type(TextEditor editor, String text)
	{
		for (char c : text.toCharArray())
		{
			editor.typeChar(c, (byte) 7);
		}
	}

	@Test
	void typingAndDeleting()
	{
		TextEditor editor = editor("");
		int[] changes = {0};
		editor.setChangeListener(guard -> changes[0]++, 0);
		type(editor, "hello world");
		assertEquals("hello world", text(editor));
		assertEquals(11, editor.getCaretIndex());
		editor.deleteBackward((byte) 0);
		// deleteBackward has just removed the trailing 'd', so the rest of "worl" goes as one word
		// and the space stays.
		TextEditor.deletePreviousWord(editor, (byte) 0);
		assertEquals("hello ", text(editor));
		editor.moveToStart(false, 0);
		editor.deleteChar((byte) 0);
		assertEquals("ello ", text(editor));
		assertEquals(0, editor.getCaretIndex());
		// 11 typed characters, plus one each for deleteBackward, deletePreviousWord and
		// deleteChar, make 14; moveToStart adds nothing.
		assertEquals(14, changes[0]);
		// nothing before the caret: backspace changes nothing
		editor.deleteBackward((byte) 0);
		assertEquals("ello ", text(editor));
		assertEquals(14, changes[0]);
	}

	@Test
	void movingAndSelecting()
	{
		TextEditor editor = editor("one two\nthree");
		editor.moveToStart(false, 0);
		// With extend set, the anchor stays at 0 while the caret passes over "one".
		editor.moveWordRight(true, (byte) -1);
		assertEquals(0, editor.getSelectionStart());
		assertEquals(3, editor.getCaretIndex());
		assertEquals("one", TextCursor.toStringRange(editor.getSelection((byte) 0), -1173138189));
		// left arrow with a selection collapses to its start
		TextEditor.stepLeft(editor, false, (byte) -1);
		assertEquals(0, editor.getCaretIndex());
		assertEquals(0, editor.getSelectionStart());
		TextEditor.moveRight(editor, true, (byte) 0);
		assertEquals(1, editor.getCaretIndex());
		// Stops at 7, before the newline, not at the end of the text.
		editor.moveToLineEnd(false, (byte) 0);
		assertEquals(7, editor.getCaretIndex());
		// down keeps x: after "one t" (x 30) on row 0 to after "three" (x 30) on row 1
		editor.moveToStart(false, 0);
		editor.moveWordRight(false, (byte) -1);
		TextEditor.moveRight(editor, false, (byte) 0);
		TextEditor.moveRight(editor, false, (byte) 0);
		// The caret is at 5 here, x 30; row 1 starts at index 8, so the same x lands at 8 + 5 =
		// 13.
		TextEditor.caretRight(editor, false, (byte) 0);
		assertEquals(13, editor.getCaretIndex());
		// Goes back up to index 5, the same x on row 0.
		editor.moveCaretLeft(false, 0);
		assertEquals(5, editor.getCaretIndex());
		// Extending keeps the anchor at 5 while the caret goes to the row start.
		editor.moveToLineStart(true, 0);
		assertEquals(0, editor.getCaretIndex());
		assertEquals(5, editor.getSelectionStart());
		editor.moveWordLeft(false, (byte) 0);
		editor.selectAll();
		assertEquals(0, editor.getSelectionStart());
		assertEquals(13, editor.getCaretIndex());
	}

	@Test
	void mouseSelectsCharactersWordsAndLines()
	{
		TextEditor editor = editor("one two\nthree");
		editor.setModified(true);
		// x 27 lies in 'w' (cells 4-6 run from x 24)
		editor.handleMousePress(27, 3, false, false, -1348326375);
		assertEquals(4, editor.getCaretIndex());
		assertEquals(4, editor.getSelectionStart());
		// Repeating the press at the same point selects the word there, and a third press selects
		// the whole row, 0 to 7.
		editor.handleMousePress(27, 3, false, false, -1348326375);
		assertEquals("two", TextCursor.toStringRange(editor.getSelection((byte) 0), -1173138189));
		editor.handleMousePress(27, 3, false, false, -1348326375);
		assertEquals(0, editor.getSelectionStart());
		assertEquals(7, editor.getCaretIndex());
		// a drag after a line selection extends by whole lines
		editor.onMouseDrag(3, 15, -2043617615);
		assertEquals(0, editor.getSelectionStart());
		assertEquals(13, editor.getCaretIndex());
		// ctrl extends from the press point
		editor.handleMousePress(9, 15, false, true, -1348326375);
		assertEquals(4, editor.getSelectionStart());
		assertEquals(9, editor.getCaretIndex());
	}

	@Test
	void cutCopyAndPaste() throws Exception
	{
		TextEditor editor = editor("cut and paste");
		Clipboard clipboard = new Clipboard("test");
		// Anchor first, caret second: 4 to 7 covers "and".
		TextEditor.setCaretPosition(editor, 4, 7, 0);
		editor.copySelection(clipboard, 1085416209);
		assertEquals("and", clipboard.getData(DataFlavor.stringFlavor));
		assertEquals("cut and paste", text(editor));
		TextEditor.setCaretPosition(editor, 0, 4, 0);
		// Removes the copied range, leaving "and paste", 9 characters.
		editor.copyAndCut(clipboard, (byte) 0);
		assertEquals("cut ", clipboard.getData(DataFlavor.stringFlavor));
		assertEquals("and paste", text(editor));
		editor.moveToEnd(false);
		// Inserts at the end, so the caret moves to 9 + 4 = 13.
		editor.paste(clipboard, (byte) 2);
		assertEquals("and pastecut ", text(editor));
		assertEquals(13, editor.getCaretIndex());
		// pasted text goes through the character filter
		TextEditor.changeCharMode(editor, 3, 0);
		clipboard.setContents(new StringSelection("a1b2"), null);
		editor.selectAll();
		editor.paste(clipboard, (byte) 2);
		assertEquals("12", text(editor));
	}

	@Test
	void characterModesFilterTyping()
	{
		TextEditor editor = editor("x9");
		// Switching mode refilters the existing text, so "x9" becomes "9".
		assertTrue(TextEditor.changeCharMode(editor, 4, 0));
		assertEquals("9", text(editor));
		editor.moveToEnd(false);
		// Under mode 4 '5', 'k' and 'M' are kept, while 'q' and '.' are dropped.
		type(editor, "5kq.M");
		assertEquals("95kM", text(editor));
		assertFalse(TextEditor.changeCharMode(editor, 0, 0));
		TextEditor.changeCharMode(editor, 1, 0);
		assertEquals("95kM", text(editor));
		// Mode 1 left "95kM" untouched; mode 2 strips its digits, leaving "kM".
		TextEditor.changeCharMode(editor, 2, 0);
		assertEquals("kM", text(editor));
	}

	@Test
	void limitsTrimTheText()
	{
		TextEditor editor = editor("");
		type(editor, "abcdefgh");
		// Lowering the limit cuts the existing text and clamps the caret to the new end.
		assertTrue(editor.setMaxChars(5));
		assertEquals("abcde", text(editor));
		assertEquals(5, editor.getCaretIndex());
		type(editor, "x");
		assertEquals("abcde", text(editor));
		assertFalse(editor.setMaxChars(10));
		// lines 30 px wide wrap after five characters; a limit of two rows cuts the third
		editor = editor("");
		assertTrue(editor.setMaxLineWidth(30));
		assertFalse(editor.setMaxLineWidth(30));
		// Five characters fill 30 px, so each four-letter word with its space takes one row, three
		// rows in all.
		editor.setText("aaaa bbbb cccc");
		assertEquals(3, TextLayout.lineCountOf(editor.buffer, 0));
		// Two rows keep "aaaa bbbb", and the space before the cut third row goes with it.
		assertTrue(editor.setClampedWidth(2));
		assertEquals("aaaa bbbb", text(editor));
		assertEquals(2, TextLayout.lineCountOf(editor.buffer, 0));
	}

	@Test
	void scrollFollowsTheCaret()
	{
		TextEditor editor = editor("");
		// 19 characters make the content 114 px wide, and 114 + 2 - 100 gives the 16 asserted.
		type(editor, "0123456789012345678");
		// the caret box (x 104 to 124) would need 24, but the scroll stops 2 px past the content
		assertEquals(16, editor.getScrollX(0));
		editor.moveToStart(false, 0);
		assertEquals(0, editor.getScrollX(0));
		editor.setText("a\nb\nc\nd\ne");
		editor.scrollDown(0);
		editor.scrollDown(0);
		editor.scrollDown(0);
		// content 60 high in a 40 px view: scrolling by lines stops at 20
		assertEquals(20, editor.getScrollY(0));
		editor.scrollUpLine(0);
		// One line up from 20 is 20 - 12 = 8.
		assertEquals(8, editor.getScrollY(0));
		// Setting the scroll directly clamps x at 0 and y at 21, one more than line scrolling
		// reached.
		assertTrue(editor.setScrollAndClamp(-5, 500, -1588112219));
		assertEquals(0, editor.getScrollX(0));
		assertEquals(21, editor.getScrollY(0));
	}

	@Test
	void valuesSetBeforeMetricsAreClampedWhenTheyArrive()
	{
		TextEditor editor = new TextEditor();
		// Without metrics the values are kept as given: caret 4 and anchor 9.
		TextEditor.setCaretPosition(editor, 9, 4, 0);
		assertEquals(4, editor.getCaretIndex());
		assertEquals(9, editor.getSelectionStart());
		assertTrue(TextEditor.setMetrics(editor, font()));
		// Once metrics arrive, both are clamped to 0, the only index the empty text has.
		assertEquals(0, editor.getCaretIndex());
		assertEquals(0, editor.getSelectionStart());
	}

	@Test
	void focusBlinkAndTheRepeatClickWindow()
	{
		TextEditor editor = editor("ab cd");
		editor.setEditable(false);
		assertFalse(editor.setModified(true));
		editor.setEditable(true);
		assertTrue(editor.setModified(true));
		assertTrue(editor.isCaretVisible(0));
		for (int i = 0; i < 30; i++)
		{
			editor.tickCursor((byte) 0);
		}
		assertFalse(editor.isCaretVisible(0));
		editor.handleMousePress(3, 3, false, false, -1348326375);
		// 25 ticks close the repeat-click window, so a second press places the caret again
		for (int i = 0; i < 25; i++)
		{
			editor.tickCursor((byte) 0);
		}
		// x 3 is half a 6 px cell, and the caret lands at 0.
		editor.handleMousePress(3, 3, false, false, -1348326375);
		assertEquals(0, editor.getSelectionStart());
		assertEquals(0, editor.getCaretIndex());
		// losing focus collapses a selection onto the caret
		editor.selectAll();
		// selectAll left the caret at 5, so the collapsed selection starts there.
		assertTrue(TextEditor.updateModified(editor, false, 0));
		assertEquals(5, editor.getSelectionStart());
	}
}
