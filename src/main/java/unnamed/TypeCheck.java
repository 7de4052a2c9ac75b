package unnamed;

public class TypeCheck {
	/**
	 * Fails unless the array holds elements of the given kind.
	 */
	static void requireKind(ValueArray array, ArrayKind kind, byte guard) {
		if (array.type != kind) {
			throw new RuntimeException();
		}
	}
}
