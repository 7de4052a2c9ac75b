/*
 * A static key-to-int map shared by all callers; a missing key reads as 0.
 */
package unnamed;

/**
 * Per-session values by key.
 */
public class ScratchState {
	static final java.util.Map<Integer, Integer> values = new java.util.HashMap<>();

	/**
	 * The value stored under the key, 0 when none is.
	 */
	static int lookup(int key, byte guard) {
		return values.getOrDefault(key, 0);
	}
}
