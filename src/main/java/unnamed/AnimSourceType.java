/*
 * Holds only a static bounding-box overlap test for quads. Its constructor throws, so the class is
 * never instantiated.
 */
package unnamed;

public class AnimSourceType {
	AnimSourceType() throws Throwable {
		throw new Error();
	}

	/**
	 * True when the box around the quad's corners meets [x, endX] x [y, endY], edges included.
	 */
	static boolean boundsOverlap(PooledQuad quad, int x, int y, int endX, int endY, int guard) {
		int minX = Math.min(Math.min(quad.xs[0], quad.xs[1]), Math.min(quad.xs[2], quad.xs[3]));
		int maxX = Math.max(Math.max(quad.xs[0], quad.xs[1]), Math.max(quad.xs[2], quad.xs[3]));
		int minY = Math.min(Math.min(quad.ys[0], quad.ys[1]), Math.min(quad.ys[2], quad.ys[3]));
		int maxY = Math.max(Math.max(quad.ys[0], quad.ys[1]), Math.max(quad.ys[2], quad.ys[3]));
		// Tests the quad's axis-aligned box, not its exact shape, so a thin diagonal quad passes
		// whenever its box meets the range. Touching edges count, as when maxX == x. guard is
		// unused.
		return minX <= endX && maxX >= x && minY <= endY && maxY >= y;
	}
}
