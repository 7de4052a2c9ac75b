/*
 * Three enum constants whose id, under both accessors, is simply their declaration position, so
 * reordering them changes every id.
 */
package unnamed;

/**
 * The three values AuthScheme.schemeValues lists, in that order; a map element's text style
 * (opcode 30) is one of them, found by its id (its position).
 */
public enum AuthMode implements IdentifiedEnum, TextStyle {
	FIRST, SECOND, THIRD;

	@Override
	public int getMethodIdChecked(int guard) {
		return this.ordinal();
	}

	@Override
	public int getMethodIdValue() {
		return this.ordinal();
	}
}
