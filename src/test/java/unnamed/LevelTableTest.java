/*
 * Tests LevelTable lookups through a typed table and the mapping of a value onto level steps. It
 * also tests how thresholds load, with any given levels merged into fixed defaults and sorted
 * ascending.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

class LevelTableTest
{
	@Test
	void keysLookedUpThroughATypedTable()
	{
		AbstractReaderTest.Table table = new AbstractReaderTest.Table();
		table.entries.put(10, new TableEntry(new EntryType(Integer.class), 3));
		table.entries.put(11, new TableEntry(new EntryType(Integer.class), null));
		LevelTable levels = new LevelTable(table);
		// An entry with a value resolves to that value; an entry with a null value gives -1, and
		// so does a key the table lacks.
		assertEquals(3, levels.getIndex(10, (short) 0));
		assertEquals(3, levels.getValue(10));
		assertEquals(-1, levels.getIndex(11, (short) 0));
		assertEquals(-1, levels.getMask(12));
	}

	@Test
	void levelStepsSpanThirtyWithGapsBetween()
	{
		// Step 0 covers 0..30 and step 1 covers 31..65; values past 305 fall back to 0, as does
		// 120 when the first argument is 100.
		assertEquals(0, LevelTable.levelFor(0, 30, (byte) 0));
		assertEquals(1, LevelTable.levelFor(0, 31, (byte) 0));
		assertEquals(1, LevelTable.levelFor(0, 65, (byte) 0));
		// the gap after step 1 is 20 wide: 66..85 go to step 2, which ends at 115
		assertEquals(2, LevelTable.levelFor(0, 85, (byte) 0));
		assertEquals(7, LevelTable.levelFor(0, 305, (byte) 0));
		assertEquals(0, LevelTable.levelFor(0, 306, (byte) 0));
		assertEquals(0, LevelTable.levelFor(100, 120, (byte) 0));
		// A guard byte other than 0 makes the call throw.
		assertThrows(RuntimeException.class, () -> LevelTable.levelFor(0, 50, (byte) 59));
	}

	@Test
	void thresholdsAreTheDefaultsOrTheGivenLevelsSorted()
	{
		// With null inputs only the four defaults remain, and no level data is created.
		LevelTable.loadLevels(null, null, 0);
		assertEquals(Arrays.asList(100, 5000, 10000, 30000), LevelThresholds.values);
		assertNull(LevelStore.data);

		// 50 and 7000 are merged into the defaults in order; the store and counts are sized from
		// the inputs.
		LevelTable.loadLevels(new int[]{7000, 50}, new int[]{2, 3}, 0);
		assertEquals(Arrays.asList(50, 100, 5000, 7000, 10000, 30000), LevelThresholds.values);
		assertEquals(3, LevelStore.data[1].length);
		assertEquals(2, LevelData.counts.length);
	}
}
