package unnamed;

public class ValueSource {
	/**
	 * A local coordinate (128 units a tile) as a tile coordinate.
	 */
	static int scale(int value, int guard) {
		return value >> 7;
	}
}
