/*
 * Checks AbstractReader through a map-backed Table. readValue takes a two-byte key from a
 * PacketBuffer and decodes a value of that key's entry type. getValueAt and getObject return
 * stored values, and applySyncResponse fills or empties a ComponentStore from JSON.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class AbstractReaderTest
{
	/** A value that reads itself: two bytes. */
	public static class Pair implements Decodable
	{
		int first;
		int second;

		public Pair()
		{
		}

		@Override
		public void decode(PacketBuffer buffer, byte guard)
		{
			// Two unsigned bytes, so after key 4 the pair takes 6 and 7.
			first = buffer.readUnsignedByte(0);
			second = buffer.readUnsignedByte(0);
		}
	}

	/** A table of typed entries, as the library's caller hands one in. */
	static class Table extends AbstractReader
	{
		/**
		 * The four lookups below all read this map, so any of them resolves a key to the same
		 * entry.
		 */
		final Map<Integer, TableEntry> entries = new HashMap<>();

		Table()
		{
			// The last argument is the size getSize reports at the end of the test (4).
			super(StreamMode.READ, new ReaderSettings(), 4);
		}

		@Override
		protected TableEntry getEntry(int key)
		{
			return entries.get(key);
		}

		@Override
		protected TableEntry getNode(int key)
		{
			return entries.get(key);
		}

		@Override
		protected TableEntry getSlot(int key)
		{
			return entries.get(key);
		}

		@Override
		protected TableEntry findEntry(int key, int check)
		{
			return entries.get(key);
		}
	}

	@Test
	void typedValuesReadByTheirKeysEntry()
	{
		Table table = new Table();
		table.entries.put(1, new TableEntry(new EntryType(Integer.class), 5));
		table.entries.put(2, new TableEntry(new EntryType(Long.class), null));
		table.entries.put(3, new TableEntry(new EntryType(String.class), null));
		table.entries.put(4, new TableEntry(new EntryType(Pair.class), null));
		table.entries.put(5, new TableEntry(new EntryType(Object.class), null));
		// Each record is a two-byte key and then its value. 0,0,1,0 is the int 256, eight bytes
		// ending in 9 are the long, and 'h','i',0 is a zero-ended string. Key 5 carries no bytes,
		// since reading its Object entry throws.
		PacketBuffer buffer = new PacketBuffer(Archives.bytes(
			0, 1, 0, 0, 1, 0,
			0, 2, 0, 0, 0, 0, 0, 0, 0, 9,
			0, 3, 'h', 'i', 0,
			0, 4, 6, 7,
			0, 5));

		assertEquals(256, table.readValue(buffer).value);
		ValueRecord longRecord = table.readValue(buffer);
		assertEquals(2, longRecord.key);
		assertEquals(9L, longRecord.value);
		assertEquals("hi", table.readValue(buffer).value);
		Pair pair = (Pair) table.readValue(buffer).value;
		assertEquals(6, pair.first);
		assertEquals(7, pair.second);
		assertThrows(IllegalStateException.class, () -> table.readValue(buffer));

		// Null both when the entry holds no value (key 2) and when no entry exists (key 9).
		assertEquals(5, table.getValueAt(1));
		assertNull(table.getValueAt(2));
		assertNull(table.getValueAt(9));
		// The same key with a second argument of 0 throws instead of returning the value.
		assertEquals(5, table.getObject(1, 370475213));
		assertThrows(RuntimeException.class, () -> table.getObject(1, 0));
		assertEquals(4, table.getSize());
	}

	@Test
	void syncResponseLoadsItsComponentsOrLeavesTheStoreEmpty()
	{
		ComponentStore store = new ComponentStore();
		AbstractReader.applySyncResponse(store, new JSONObject("{\"lastfullsyncat\":1,\"lastcardupdatedat\":2,\"crmcomponents\":[\"a\",\"b\"]}"), 30, null);
		assertEquals(2, store.components.size());
		assertEquals(30, 468883823 * store.syncedAt);

		// Without lastcardupdatedat the components are cleared, though syncedAt still follows the
		// third argument.
		AbstractReader.applySyncResponse(store, new JSONObject("{\"lastfullsyncat\":1,\"crmcomponents\":[\"a\"]}"), 40, null);
		assertTrue(store.components.isEmpty());
		assertEquals(40, 468883823 * store.syncedAt);
	}
}
