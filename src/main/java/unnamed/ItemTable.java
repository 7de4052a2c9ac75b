/*
 * Parallel arrays: slot i pairs codes[i] with entries[i], and only the first count slots are in
 * use.
 */
package unnamed;

/**
 * The keys typed this frame, in order: each slot holds the key code and the character it gave.
 */
public class ItemTable {
	/**
	 * The character (or value) of each slot.
	 */
	int[] entries;

	/**
	 * The key code of each slot.
	 */
	int[] codes;

	/**
	 * How many slots are filled this frame.
	 */
	int count;

	/**
	 * Same read as getValue; neither checks the index against count.
	 */
	int getEntry(int index, int guard) {
		return this.entries[index];
	}

	int size(byte guard) {
		return this.count;
	}

	static int getCode(ItemTable table, int slot, byte guard) {
		return table.codes[slot];
	}

	int getValue(int slot, int guard) {
		return this.entries[slot];
	}

	/**
	 * True when the key was pressed this frame (it fills a slot).
	 */
	boolean isPressed(int key, int guard) {
		// Only filled slots are searched; a key held in several slots still gives true at the
		// first one.
		for (int slot = 0; slot < this.count; slot++) {
			if (this.codes[slot] == key) {
				return true;
			}
		}
		return false;
	}
}
