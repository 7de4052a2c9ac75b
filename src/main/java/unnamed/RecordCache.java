/*
 * Maps record ids to entries; lookup returns null for an id that was never stored.
 */
package unnamed;

import java.util.HashMap;

/**
 * The client's records by id.
 */
public class RecordCache {
	final HashMap<Integer, RecordEntry> records = new HashMap<>();

	RecordEntry lookup(int id, byte guard) {
		return this.records.get(id);
	}
}
