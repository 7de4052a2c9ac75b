/*
 * Gives RuneLite's IndexedObjectSet view over a fixed-size array, where an object's index is its
 * slot.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

import net.runelite.api.IndexedObjectSet;

/**
 * Objects held by index, as a world view holds its NPCs and players.
 */
public class IndexedTable<T> implements IndexedObjectSet<T> {
	final Object[] slots;

	IndexedTable(int capacity) {
		this.slots = new Object[capacity];
	}

	/**
	 * The object under the index, or null when the slot is empty or out of range.
	 */
	@Override
	public T byIndex(int index) {
		return index >= 0 && index < this.slots.length ? (T) this.slots[index] : null;
	}

	@Override
	public Iterator<T> iterator() {
		// Walks the slots in index order and skips empty ones, so a hole never ends the iteration
		// early.
		return (Iterator<T>) Arrays.stream(this.slots).filter(Objects::nonNull).iterator();
	}
}
