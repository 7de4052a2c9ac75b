/*
 * Static geometry helper; the class cannot be instantiated.
 */
package unnamed;

public class SegmentMath {
	SegmentMath() throws Throwable {
		throw new Error();
	}

	/**
	 * True when (x2, y2) lies left of or on the line from (x0, y0) through (x1, y1), that is when
	 * the turn 0 -> 1 -> 2 is counter-clockwise or straight (y up).
	 */
	static boolean testOrientation(int x0, int y0, int x1, int y1, int x2, int y2, short guard) {
		// Casting to long before multiplying keeps the cross product exact. For example, (0,0),
		// (1,0), (0,1) gives 1 - 0 = 1, so the result is true.
		return (long) (x1 - x0) * (y2 - y0) - (long) (y1 - y0) * (x2 - x0) >= 0L;
	}
}
