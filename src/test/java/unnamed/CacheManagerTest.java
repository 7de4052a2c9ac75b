/*
 * Tests CacheManager: an index lookup over the linked entries, the flushing of its caches, and
 * markDirty, which sets client.stateFlag only for one state code. The entry helper links each new
 * CacheEntry at the tail of the shared sentinel list, records it by id, and stores its value in
 * the multiplied form.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CacheManagerTest
{
	static CacheEntry entry(int id, int value)
	{
		CacheEntry entry = new CacheEntry()
		{
			@Override
			double getRatio(int guard)
			{
				return 0;
			}
		};
		entry.value = value * 1191967455;
		// Inserting just before the sentinel head puts the entry last, so the entries follow in
		// the order they were created.
		Linkable head = EntryTable.sentinel.head;
		entry.prev = head.prev;
		entry.next = head;
		head.prev.next = entry;
		head.prev = entry;
		EntryTable.index.byId.put(id, entry);
		return entry;
	}

	@Test
	void anEntryLooksUpTheValueOfTheEntryAfterIt()
	{
		entry(1, 5);
		entry(2, 9);
		// Looking up 1 gives 9, the value of entry 2, which follows it. Entry 2 is last and 3 is
		// absent, so both give -1. A guard other than 330317168 makes the call throw.
		assertEquals(9, CacheManager.lookupIndex(1, 330317168));
		assertEquals(-1, CacheManager.lookupIndex(2, 330317168));
		assertEquals(-1, CacheManager.lookupIndex(3, 330317168));
		assertThrows(RuntimeException.class, () -> CacheManager.lookupIndex(3, 0));
	}

	@Test
	void housekeepingClearsTheCachesAndMarksTheStateDirty()
	{
		CacheCaches.modelCaches.put(1, "model");
		CacheCaches.flagCache.put(2, "flag");
		CacheManager.objectCache.put("object", 3);
		CacheManager.flushAllCaches(0);
		CacheManager.clearObjectCache();
		assertTrue(CacheCaches.modelCaches.isEmpty());
		assertTrue(CacheCaches.flagCache.isEmpty());
		assertNull(CacheManager.objectCache.get(3));

		// With stateCode holding 2 the flag stays false; with stateCode holding 1, markDirty sets
		// it.
		client.stateFlag = false;
		client.stateCode = 2 * 1063546939;
		CacheManager.markDirty(0);
		assertFalse(client.stateFlag);
		client.stateCode = 1063546939;
		CacheManager.markDirty(0);
		assertTrue(client.stateFlag);
	}
}
