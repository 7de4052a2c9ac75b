package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class KeyHandlerTest
{
	static final int ESCAPE = 13, SELECT_ALL = 48, CUT = 65, COPY = 66, PASTE = 67, SHIFT = 81, CTRL = 82,
		ENTER = 84, BACKSPACE = 85, LEFT = 96, DOWN = 99, HOME = 102;

	/** Takes every key and character except key 1 and '#', and lets none of them through. */
	static class TextKeys extends KeyFilter
	{
		int filterKey(int key)
		{
			return key;
		}

		int filterChar(char c, byte guard)
		{
			return c;
		}

		boolean acceptsKey(int key, byte guard)
		{
			return key != 1;
		}

		boolean consumesKey(int key)
		{
			return true;
		}

		boolean acceptsChar(char c, int guard)
		{
			return c != '#';
		}

		boolean consumesChar(char c)
		{
			return true;
		}
	}

	TextEditor editor;
	Widget3 field;
	KeyHandler keys;

	@BeforeEach
	void setUp()
	{
		while (nextScript() != null)
		{
		}
		editor = TextEditorTest.editor("");
		field = widget();
		field.state = new WidgetState();
		field.state.editor = editor;
		field.state.changeScript = new Object[] {"changed"};
		field.state.submitScript = new Object[] {"submitted"};
		field.keyFilter = new TextKeys();
		keys = new KeyHandler();
		Strings.clipboard = new Clipboard("test");
	}

	static Widget3 widget()
	{
		return new Widget3()
		{
			int lookupIndex(String key, byte guard)
			{
				return -1;
			}
		};
	}

	static Object[] nextScript()
	{
		Packet packet = (Packet) NodeDeque.pollHeadOf(client.packetQueue);
		if (packet == null)
		{
			return null;
		}
		packet.unlink();
		assertNotNull(packet.widget);
		return packet.script;
	}

	void press(int... codes)
	{
		for (int code : codes)
		{
			assertTrue(keys.handleKeyDown(code, (byte) 2));
		}
	}

	void type(String text)
	{
		for (char c : text.toCharArray())
		{
			keys.handleCharInput(c, (byte) 0);
		}
	}

	@Test
	void keysDriveTheFocusedEditor() throws Exception
	{
		keys.setTarget(field, (byte) 1);
		assertTrue(editor.isModified());
		assertArrayEquals(field.state.changeScript, nextScript());
		type("one two");
		assertEquals("one two", editor.buffer.textOf(0));
		press(BACKSPACE, LEFT, SHIFT, HOME);
		keys.releaseKeyPair(SHIFT, 0);
		assertEquals("one t", TextCursor.toStringRange(editor.getSelection((byte) 0), -1173138189));
		press(CTRL, COPY);
		assertEquals("one t", Strings.clipboard.getData(DataFlavor.stringFlavor));
		press(CUT);
		assertEquals("w", editor.buffer.textOf(0));
		press(PASTE, PASTE, BACKSPACE);
		assertEquals("one tone w", editor.buffer.textOf(0));
		press(SELECT_ALL);
		assertEquals(0, editor.getSelectionStart());
		keys.releaseKeyPair(CTRL, 0);
		press(ENTER);
		assertEquals("\n", editor.buffer.textOf(0));
		press(ESCAPE);
		assertNull(keys.getTarget());
		assertFalse(editor.isModified());
		assertArrayEquals(field.state.changeScript, nextScript());
		assertNull(nextScript());
	}

	@Test
	void enterSubmitsOutsideInputModeZero()
	{
		TextEditor.assignScrollOffset(editor, 1, 0);
		keys.setTarget(field, (byte) 1);
		nextScript();
		type("ab");
		press(SHIFT, ENTER);
		keys.releaseKeyPair(SHIFT, 0);
		assertEquals("ab\n", editor.buffer.textOf(0));
		assertNull(nextScript());
		press(ENTER);
		assertEquals("ab\n", editor.buffer.textOf(0));
		assertArrayEquals(field.state.submitScript, nextScript());
		assertArrayEquals(field.state.changeScript, nextScript());
		assertNull(keys.getTarget());
		// a single-row field submits even with shift held
		keys.setTarget(field, (byte) 1);
		editor.setClampedWidth(1);
		press(SHIFT, ENTER);
		assertArrayEquals(field.state.changeScript, nextScript());
		assertArrayEquals(field.state.submitScript, nextScript());
	}

	@Test
	void bindingMovesTheFocus()
	{
		keys.setTarget(field, (byte) 1);
		keys.setTarget(field, (byte) 1);
		assertArrayEquals(field.state.changeScript, nextScript());
		assertNull(nextScript());
		Widget3 other = widget();
		other.state = new WidgetState();
		other.state.editor = TextEditorTest.editor("");
		keys.setTarget(other, (byte) 1);
		assertFalse(editor.isModified());
		assertTrue(other.state.editor.isModified());
		assertArrayEquals(field.state.changeScript, nextScript());
		keys.setTarget(null, (byte) 0);
		assertNull(keys.getTarget());
		assertFalse(other.state.editor.isModified());
		assertThrows(ErrorWrapper.class, () -> keys.setTarget(field, (byte) 0));
	}

	@Test
	void whatTheFilterAndTheEditorTurnAway()
	{
		assertFalse(keys.handleKeyDown(BACKSPACE, (byte) 2));
		assertFalse(keys.handleCharInput('a', (byte) 0));
		keys.setTarget(field, (byte) 1);
		assertTrue(keys.handleCharInput('#', (byte) 0));
		assertFalse(keys.handleCharInput('\u0007', (byte) 0));
		type("a b");
		assertEquals("a b", editor.buffer.textOf(0));
		// rejected by the filter, yet reported as consumed
		assertTrue(keys.handleKeyDown(1, (byte) 2));
		// ctrl: a word left, then the word before the caret goes
		press(CTRL, LEFT, BACKSPACE);
		assertEquals("b", editor.buffer.textOf(0));
		keys.releaseKeyPair(CTRL, 0);
		field.keyFilter = null;
		assertFalse(keys.handleKeyDown(BACKSPACE, (byte) 2));
		field.keyFilter = new TextKeys();
		editor.setEditable(false);
		assertFalse(KeyHandler.dispatchKey(keys, BACKSPACE, 0));
		type("c");
		assertEquals("b", editor.buffer.textOf(0));
	}

	@Test
	void arrowsMoveAcrossRows()
	{
		keys.setTarget(field, (byte) 1);
		type("abc");
		press(ENTER);
		type("def");
		press(LEFT, LEFT, HOME);
		assertEquals(4, editor.getCaretIndex());
		press(DOWN);
		assertEquals(7, editor.getCaretIndex());
		press(CTRL, HOME);
		assertEquals(0, editor.getCaretIndex());
		keys.releaseKeyPair(CTRL, 0);
		press(DOWN);
		assertEquals(4, editor.getCaretIndex());
	}
}
