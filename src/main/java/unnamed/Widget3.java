package unnamed;

/**
 * An interface component as a script sees it: its kind (read with 2140737509) and the index it
 * gives a string (InputState.runStringLookup).
 */
public abstract class Widget3 {
	int kind;
	/**
	 * The object id in each slot of an inventory-like component (IdLookup).
	 */
	int[] itemIds;

	abstract int lookupIndex(String key, byte guard);
}
