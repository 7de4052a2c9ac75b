package unnamed;

public class GameContext {
	int[][] entries;

	/**
	 * True once entry list index is present.
	 */
	boolean isLoaded(int index, byte guard) {
		return this.entries != null && index >= 0 && index < this.entries.length && this.entries[index] != null;
	}
}
