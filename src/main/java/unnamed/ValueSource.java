package unnamed;

/**
 * A source of an int value (ResourceCache2.readFlagValue).
 */
public abstract class ValueSource {
	abstract int fetch();

	abstract int readValue(int guard);

	/**
	 * A local coordinate (128 units a tile) as a tile coordinate.
	 */
	static int scale(int value, int guard) {
		return value >> 7;
	}

	/**
	 * As a map position: tile x (read with 1850559261), tile y (read with -1595184503), plane (read
	 * with -37165765) and height.
	 */
	int x;
	int y;
	int plane;
	int z;
}
