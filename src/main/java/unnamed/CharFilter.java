/*
 * Tests one char with Character.isLetterOrDigit, which accepts Unicode letters and digits, not
 * only ASCII.
 */
package unnamed;

public class CharFilter {
	/**
	 * Character mode 1 of a text field: letters and digits.
	 */
	static boolean isAllowed(char c, byte guard) {
		return Character.isLetterOrDigit(c);
	}
}
