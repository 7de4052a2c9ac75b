/*
 * Checks characters against the ASCII digit range only, so other Unicode digits fail.
 */
package unnamed;

public class NumericChars {
	/**
	 * The digits 0 to 9.
	 */
	static boolean isNumeric(char c, int guard) {
		return c >= '0' && c <= '9';
	}
}
