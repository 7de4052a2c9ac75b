/*
 * Static wrapper that passes its arguments unchanged to GeometryUtil.clampedSlope; the class
 * cannot be instantiated.
 */
package unnamed;

/**
 * The slope of a segment in 2^15 fixed point; see GeometryUtil.clampedSlope.
 */
public class SlopeMath {
	SlopeMath() throws Throwable {
		throw new Error();
	}

	static long slope(int x0, int y0, int x1, int y1, int guard) {
		return GeometryUtil.clampedSlope(x0, y0, x1, y1);
	}
}
