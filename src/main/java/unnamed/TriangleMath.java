package unnamed;

public class TriangleMath {
	TriangleMath() throws Throwable {
		throw new Error();
	}

	/**
	 * True when (px, py) lies in the rectangle with corner a and neighbouring corners b and c,
	 * edges included: its projections on a-b and a-c both fall within those sides.
	 */
	static boolean containsPoint(int px, int py, int ax, int ay, int bx, int by, int cx, int cy, int guard) {
		return GeometryUtil.segmentContainsPoint(px, py, ax, ay, bx, by) && GeometryUtil.segmentContainsPoint(px, py, ax, ay, cx, cy);
	}
}
