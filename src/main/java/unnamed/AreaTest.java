/*
 * Offers a static point-in-rectangle test; the constructor always throws, so the class is never
 * instantiated.
 */
package unnamed;

public class AreaTest {
	AreaTest() throws Throwable {
		throw new Error();
	}

	/**
	 * True when the origin (originX, originY) lies in [x, x + width) x [y, y + height).
	 */
	static boolean check(int tag, int originX, int originY, int x, int y, int width, int height, int guard) {
		// The bounds are half-open, so originX equal to x + width falls outside.
		return originX >= x && originX < x + width && originY >= y && originY < y + height;
	}
}
