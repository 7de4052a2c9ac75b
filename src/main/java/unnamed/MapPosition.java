/*
 * Stores x, y and plane and packs them into one value for fetch and readValue.
 */
package unnamed;

/**
 * A tile of the map as a value source: its value is the tile packed as plane, x and y (14 bits
 * each).
 */
public class MapPosition extends ValueSource {
	MapPosition(int x, int y, int plane) {
		this.x = x * 1826606901;
		this.y = y * 946023353;
		this.plane = plane * 1754311667;
	}

	@Override
	int fetch() {
		// Plane 1, x 3200, y 3200 gives 268435456 + 52428800 + 3200 = 320867456; x and y must stay
		// below 16384 to keep within their fields.
		return this.plane * -37165765 << 28 | this.x * 1850559261 << 14 | this.y * -1595184503;
	}

	@Override
	int readValue(int guard) {
		return this.fetch();
	}
}
