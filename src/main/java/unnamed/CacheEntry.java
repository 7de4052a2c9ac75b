/*
 * Defines an abstract linkable entry with a ratio that subclasses supply and a stored value, plus
 * static slots for the current entry and for the preferences in use.
 */
package unnamed;

/**
 * The current setting entry; XpTable.scaledPercent shows its ratio as a percentage.
 */
public abstract class CacheEntry extends Linkable {
	static CacheEntry current;

	abstract double getRatio(int guard);

	/**
	 * The entry's value as a count (PlayerChatInfo.resetChat compares it with a limit).
	 */
	int getCount(int guard) {
		// The product wraps in 32-bit int arithmetic, which is how the encoded field turns back
		// into the count.
		return this.value * 1516650783;
	}

	/**
	 * Called after a chat reset (PlayerChatInfo.resetChat); what it renews lies outside this part
	 * of the client, so there is nothing to do here.
	 */
	static void refresh(byte guard) {
	}

	/**
	 * The preferences in use; saveSettings writes these.
	 */
	static GamePreferences preferences;

	/**
	 * As an entry of EntryTable: its value, read with 1516650783.
	 */
	int value;
}
