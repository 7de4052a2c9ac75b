/*
 * Each id is the ordinal: TYPE_A 0, TYPE_B 1, TYPE_C 2, TYPE_DEFAULT 3, so reordering the
 * constants changes the ids.
 */
package unnamed;

/**
 * How a world entity moves (WorldEntityDefinition opcode 24 picks one of the first three by id).
 */
public enum MovementType implements IdentifiedEnum {
	TYPE_A,
	TYPE_B,
	TYPE_C,
	TYPE_DEFAULT;

	@Override
	public int getMethodIdChecked(int guard) {
		return this.ordinal();
	}

	@Override
	public int getMethodIdValue() {
		return this.ordinal();
	}
}
