package unnamed;

/**
 * The current setting entry; XpTable.scaledPercent shows its ratio as a percentage.
 */
public abstract class CacheEntry extends Linkable {
	static CacheEntry current;

	abstract double getRatio(int guard);

	/**
	 * The preferences in use; saveSettings writes these.
	 */
	static GamePreferences preferences;

	/**
	 * As an entry of EntryTable: its value, read with 1516650783.
	 */
	int value;
}
