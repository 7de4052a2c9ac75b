/*
 * A LinkedHashMap in access order does the tracking: each get or put moves the key to the newest
 * end, and the eldest entry is dropped once the size passes the capacity.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the most recently used values by key, up to a fixed count; putting one more drops the
 * least recently used.
 */
public class LruCache {
	final Map<Long, Object> entries;

	public LruCache(int capacity) {
		this.entries = new LinkedHashMap<Long, Object>(16, 0.75F, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<Long, Object> eldest) {
				// With capacity 2: put A, put B, get A, put C drops B.
				return this.size() > capacity;
			}
		};
	}

	public Object get(long key) {
		return this.entries.get(key);
	}

	public void put(Object value, long key) {
		this.entries.put(key, value);
	}

	public void clear() {
		this.entries.clear();
	}
}
