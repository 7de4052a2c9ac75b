/*
 * Linear scan by getMethodIdValue: when two constants share an id the first wins, and an empty
 * array gives null.
 */
package unnamed;

public class EnumLookup {
	EnumLookup() throws Throwable {
		throw new Error();
	}

	/**
	 * The constant whose id is the given one, or null when none has it.
	 */
	public static IdentifiedEnum findById(IdentifiedEnum[] values, int id, int guard) {
		for (IdentifiedEnum value : values) {
			if (value.getMethodIdValue() == id) {
				return value;
			}
		}
		return null;
	}
}
