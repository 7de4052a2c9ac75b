/*
 * Checks that typed value tables survive a round trip through a packet buffer with their kind,
 * contents, size and resizable flag intact. It also covers the checked setter, the rejection of
 * bad headers, and how extending and resizing fill or clear slots. Every round trip takes the same
 * path: writeValues or writeAll into a fresh growable buffer, then readFrom over a new buffer
 * built on that buffer's payload.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ValueArrayTest
{
	static ValueArray roundTrip(ValueArray array)
	{
		PacketBuffer out = new PacketBuffer(64, true);
		array.writeValues(out);
		return ValueArray.readFrom(new PacketBuffer(out.payload));
	}

	@Test
	void typedTablesWrittenAndReadBack()
	{
		ValueArray ints = roundTrip(ValueArray.fromInts(new int[]{1, -2, 70000}));
		assertEquals(ArrayKind.INT, ints.type);
		assertArrayEquals(new int[]{1, -2, 70000}, ints.getIntBacking());
		assertEquals(3, ints.size());

		ValueArray longs = roundTrip(ValueArray.ofLongs(new long[]{Long.MIN_VALUE, 5L}));
		assertEquals(ArrayKind.LONG, longs.type);
		assertArrayEquals(new long[]{Long.MIN_VALUE, 5L}, longs.getLongBacking());

		ValueArray strings = roundTrip(ValueArray.fromStrings(new String[]{"a", ""}));
		assertEquals(ArrayKind.STRING, strings.type);
		assertArrayEquals(new Object[]{"a", ""}, strings.getStringValues());
		assertFalse(strings.resizable);

		// a config definition's int array serializes like any int table
		ValueArray wrapped = roundTrip(CacheDefinition.wrapArray(new int[]{9, 8}, 0));
		assertEquals(ArrayKind.INT, wrapped.type);
		assertArrayEquals(new int[]{9, 8}, wrapped.getIntBacking());
	}

	@Test
	void longAndStringTablesWriteTheirCountThroughWriteAll()
	{
		PacketBuffer out = new PacketBuffer(64, true);
		ValueArray.fromLongs(new long[]{7L, -1L}).writeAll(out);
		ValueArray longs = ValueArray.readFrom(new PacketBuffer(out.payload));
		assertArrayEquals(new long[]{7L, -1L}, longs.getLongBacking());
		assertEquals(2, longs.size());

		out = new PacketBuffer(64, true);
		ValueArray.fromStrings(new String[]{"a", "b"}).writeAll(out);
		assertArrayEquals(new Object[]{"a", "b"}, ValueArray.readFrom(new PacketBuffer(out.payload)).getStringValues());

		// The arguments are kind, fill value, size and backing length. The growth test below shows
		// this: (INT, 7, 2, 4) gives {7, 7, 0, 0}.
		ValueArray ints = new ValueArray(ArrayKind.INT, 0, 2, 2);
		ints.setValueChecked(1, 9, (byte) 0);
		assertArrayEquals(new int[]{0, 9}, ints.getIntBacking());
	}

	@Test
	void readingRejectsAnOversizedCountOrAnUnknownKind()
	{
		// Both headers are malformed and must throw a RuntimeException before any table is built.
		assertThrows(RuntimeException.class, () -> ValueArray.readFrom(new PacketBuffer(Archives.bytes(0x13, 0x89, 0))));
		assertThrows(RuntimeException.class, () -> ValueArray.readFrom(new PacketBuffer(Archives.bytes(0, 0, 3))));
	}

	@Test
	void growingFillsNewSlotsAndShrinkingClearsThem()
	{
		ValueArray array = new ValueArray(ArrayKind.INT, 7, 2, 4);
		assertArrayEquals(new int[]{7, 7, 0, 0}, array.getIntBacking());
		// From size 2 and backing length 4, extending by 5 gives size 5 and a backing of 6. The
		// three new slots get the fill value 7, and the one spare slot stays 0.
		array.extendBy(5);
		assertEquals(5, array.size());
		assertEquals(6, array.getIntBacking().length);
		assertArrayEquals(new int[]{7, 7, 7, 7, 7, 0}, array.getIntBacking());
		// The table shrinks to size 1: slot 0 keeps its 7, every slot from 1 on is zeroed, and the
		// backing length stays 6.
		array.resizeTo(1, 0);
		assertArrayEquals(new int[]{7, 0, 0, 0, 0, 0}, array.getIntBacking());
		// Growing by 5001 is refused. An empty string table cannot be extended even by one.
		assertThrows(RuntimeException.class, () -> array.extendBy(5001));
		assertThrows(RuntimeException.class, () -> ValueArray.fromStrings(new String[0]).extendBy(1));
	}
}
