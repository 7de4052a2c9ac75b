package unnamed;

/**
 * The current setting entry; XpTable.scaledPercent shows its ratio as a percentage.
 */
public abstract class CacheEntry {
	static CacheEntry current;

	abstract double getRatio(int guard);

	abstract int getCount(int guard);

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
}
