/*
 * Tests one char with Character.isLetter, so Unicode letters pass as well as ASCII ones.
 */
package unnamed;

public class CharValidator {
	/**
	 * Character mode 2 of a text field: letters only.
	 */
	static boolean isValid(char c, int guard) {
		return Character.isLetter(c);
	}
}
