/*
 * Tests Bounds: script ops 1800 to 1803, which push a component's value and labels onto the script
 * stacks, and the lookup of which segment of a list of sizes holds a given offset. popInt and
 * popString step the shared stack sizes back using the same multipliers the script code uses. The
 * sizes saved at the start must match at the end, so every push has to be matched by a pop in the
 * test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class BoundsTest
{
	static int popInt()
	{
		return ScriptStack.intStack[(ScriptCounter.intStackSize -= 1067489989) * 1086968845];
	}

	static String popString()
	{
		return ScriptStack.objectStack[(ScriptStack.objectStackSize += 972663295) * -958551551];
	}

	@Test
	void componentOpsPushLabelsAndValues()
	{
		Widget3 widget = KeyHandlerTest.widget();
		widget.optionLabels = new String[] {"Use", null};
		widget.label = "Door";
		AnimHeaderReader.activeWidget = widget;
		int ints = ScriptCounter.intStackSize, strings = ScriptStack.objectStackSize;
		// Op 1800 pushes the value the handler holds for the active widget, here 7.
		ScriptState.handler.values.put(widget, 7);
		assertEquals(1, Bounds.executeScriptOp(1800, null, false, (byte) 0));
		assertEquals(7, popInt());
		// op 1801 takes a 1-based option number
		ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989) * 1086968845 - 1] = 1;
		assertEquals(1, Bounds.executeScriptOp(1801, null, false, (byte) 0));
		assertEquals("Use", popString());
		// Option 2 selects the null label, which the op pushes as an empty string.
		ScriptStack.intStack[(ScriptCounter.intStackSize += 1067489989) * 1086968845 - 1] = 2;
		Bounds.executeScriptOp(1801, null, false, (byte) 0);
		assertEquals("", popString());
		HashUtil.rootWidget = KeyHandlerTest.widget();
		// With the flag true, op 1802 pushes an empty string; with the flag false, it pushes the
		// active widget's label.
		Bounds.executeScriptOp(1802, null, true, (byte) 0);
		assertEquals("", popString());
		Bounds.executeScriptOp(1802, null, false, (byte) 0);
		assertEquals("Door", popString());
		assertEquals(2, Bounds.executeScriptOp(1803, null, false, (byte) 0));
		assertEquals(ints, ScriptCounter.intStackSize);
		assertEquals(strings, ScriptStack.objectStackSize);
	}

	@Test
	void segmentOfAnOffset()
	{
		// Sizes 3, 4 and 5 cover offsets 0–2, 3–6 and 7–11. So offset 5 is in segment 1 and offset
		// 11 in segment 2, while 12 or a negative offset gives -1. A string array is rejected with
		// ErrorWrapper.
		ValueArray sizes = ValueArray.fromInts(new int[] {3, 4, 5});
		assertEquals(0, Bounds.findSegmentIndex(sizes, 2, 0));
		assertEquals(1, Bounds.findSegmentIndex(sizes, 5, 0));
		assertEquals(2, Bounds.findSegmentIndex(sizes, 11, 0));
		assertEquals(-1, Bounds.findSegmentIndex(sizes, 12, 0));
		assertEquals(-1, Bounds.findSegmentIndex(sizes, -1, 0));
		assertThrows(ErrorWrapper.class, () -> Bounds.findSegmentIndex(ValueArray.fromStrings(new String[] {"a"}), 0, 0));
	}
}
