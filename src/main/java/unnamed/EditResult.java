/*
 * Pairs the caret with the limit flag; next returns the caret unchanged and ignores its guard.
 */
package unnamed;

/**
 * What an insert into a TextLayout left: the caret after the last character kept, and whether a
 * limit cut the insert short.
 */
public class EditResult {
	int caret;
	boolean limited;

	EditResult(int caret, boolean limited) {
		this.caret = caret;
		this.limited = limited;
	}

	/**
	 * The caret after the insert.
	 */
	int next(short guard) {
		return this.caret;
	}
}
