/*
 * Pairs a HashMap from id to entry with a circular list. The list's sentinel starts linked to
 * itself on both sides, which marks it as empty. find returns null for an unknown id.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Entries found by id and linked in order in a chain; head is the chain's sentinel. The one table
 * serves as both the index and the chain.
 */
public class EntryTable {
	static final EntryTable index = new EntryTable();
	static final EntryTable sentinel = index;
	final Map<Integer, CacheEntry> byId = new HashMap<>();
	final Linkable head = new Linkable();

	EntryTable() {
		this.head.next = this.head;
		this.head.prev = this.head;
	}

	CacheEntry find(int id) {
		return this.byId.get(id);
	}
}
