/*
 * Splits key handling and character handling into one converting method and two deciding methods
 * each; the static methods just forward to the instance ones.
 */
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

	/**
	 * Whether the text field acts on the key, and whether the key event stops there.
	 */
	abstract boolean acceptsKey(int key, byte guard);

	abstract boolean consumesKey(int key);

	/**
	 * Whether the text field takes the typed character, and whether the event stops there.
	 */
	abstract boolean acceptsChar(char c, int guard);

	abstract boolean consumesChar(char c);

	/**
	 * These forward without a null check, so a null filter throws NullPointerException.
	 */
	static boolean consumesKey(KeyFilter filter, int key, byte guard) {
		return filter.consumesKey(key);
	}

	static boolean consumesChar(KeyFilter filter, char c, byte guard) {
		return filter.consumesChar(c);
	}
}
