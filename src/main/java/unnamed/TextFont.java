package unnamed;

/**
 * The font of a map element's text (opcode 29 picks one of TextFonts.values by id).
 */
public enum TextFont implements IdentifiedEnum {
	DEFAULT;

	@Override
	public int getMethodIdChecked(int guard) {
		return this.ordinal();
	}

	@Override
	public int getMethodIdValue() {
		return this.ordinal();
	}
}
