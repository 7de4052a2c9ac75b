package unnamed;

/**
 * Turns keys and typed characters into what a text field takes.
 */
public abstract class KeyFilter {
	/**
	 * What the filter makes of a key code.
	 */
	abstract int filterKey(int key);

	/**
	 * What the filter makes of a typed character.
	 */
	abstract int filterChar(char c, byte guard);

	static int filter(KeyFilter filter, int key, int guard) {
		return filter.filterKey(key);
	}
}
