package unnamed;

public class TriangleMath {
	TriangleMath() throws Throwable {
		throw new Error();
	}

	/**
	 * True when (px, py) lies inside the triangle a, b, c or on its edges, in either winding.
	 */
	static boolean containsPoint(int px, int py, int ax, int ay, int bx, int by, int cx, int cy, int guard) {
		boolean ab = SegmentMath.testOrientation(ax, ay, bx, by, px, py, (short) 0);
		boolean bc = SegmentMath.testOrientation(bx, by, cx, cy, px, py, (short) 0);
		boolean ca = SegmentMath.testOrientation(cx, cy, ax, ay, px, py, (short) 0);
		boolean ba = SegmentMath.testOrientation(bx, by, ax, ay, px, py, (short) 0);
		boolean cb = SegmentMath.testOrientation(cx, cy, bx, by, px, py, (short) 0);
		boolean ac = SegmentMath.testOrientation(ax, ay, cx, cy, px, py, (short) 0);
		return ab && bc && ca || ba && cb && ac;
	}
}
