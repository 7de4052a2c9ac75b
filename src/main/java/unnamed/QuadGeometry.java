/*
 * Static test of a segment against the four edges of a quad; no instance can be made.
 */
package unnamed;

public class QuadGeometry {
	QuadGeometry() throws Throwable {
		throw new Error();
	}

	/**
	 * True when the segment (sx0, sy0)-(sx1, sy1) crosses an edge of the quad with corners 0, 1, 2,
	 * 3 in grid order, whose outline runs 0, 1, 3, 2.
	 */
	static boolean segmentCrossesQuad(int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3, int sx0, int sy0, int sx1, int sy1, int guard) {
		// The edges run 0-1, 1-3, 3-2 and 2-0, so corner 0 is opposite corner 3, and 1 is opposite
		// 2; testing stops at the first edge found crossing.
		return GeometryUtil.linesIntersect(sx0, sy0, sx1, sy1, x0, y0, x1, y1)
			|| GeometryUtil.linesIntersect(sx0, sy0, sx1, sy1, x1, y1, x3, y3)
			|| GeometryUtil.linesIntersect(sx0, sy0, sx1, sy1, x3, y3, x2, y2)
			|| GeometryUtil.linesIntersect(sx0, sy0, sx1, sy1, x2, y2, x0, y0);
	}
}
