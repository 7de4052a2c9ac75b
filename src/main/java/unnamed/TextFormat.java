package unnamed;

public class TextFormat {
	/**
	 * True when the segment crosses an edge of the rectangle [x, maxX] x [y, maxY].
	 */
	static boolean segmentCrossesRect(int x0, int y0, int x1, int y1, int x, int y, int maxX, int maxY, int guard) {
		return GeometryUtil.linesIntersect(x0, y0, x1, y1, x, y, maxX, y)
			|| GeometryUtil.linesIntersect(x0, y0, x1, y1, maxX, y, maxX, maxY)
			|| GeometryUtil.linesIntersect(x0, y0, x1, y1, maxX, maxY, x, maxY)
			|| GeometryUtil.linesIntersect(x0, y0, x1, y1, x, maxY, x, y);
	}

	/**
	 * The int a boxed value holds; no value gives 0.
	 */
	static int toInt(Object value, int guard) {
		return value == null ? 0 : ((Integer) value).intValue();
	}
}
