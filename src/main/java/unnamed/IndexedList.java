/*
 * Wraps a LinkedHashMap so objects can be stored, found, removed and walked in insertion order by
 * long key.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Objects under long keys (world views by id, world entities by index), iterated in the order they
 * were inserted.
 */
public class IndexedList {
	final LinkedHashMap<Long, Object> entries;

	IndexedList(int capacity) {
		this.entries = new LinkedHashMap<>(capacity);
	}

	/**
	 * Puts the object under the key, in place of any object already there.
	 */
	void insert(Object value, long key) {
		// Replacing an existing key keeps that key's first insertion position in the iteration
		// order.
		this.entries.put(key, value);
	}

	/**
	 * The object under the key, or null.
	 */
	Object lookup(long key) {
		return this.entries.get(key);
	}

	Object get(long key) {
		return this.entries.get(key);
	}

	/**
	 * Takes the object under the key out and returns it, or null when there is none.
	 */
	Object removeAt(long key) {
		return this.entries.remove(key);
	}

	void reset() {
		this.entries.clear();
	}

	public Iterator iterator() {
		// Changing the list while iterating, other than through the iterator, throws
		// ConcurrentModificationException.
		return this.entries.values().iterator();
	}
}
