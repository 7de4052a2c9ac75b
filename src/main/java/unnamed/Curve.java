package unnamed;

/**
 * A floor curve in the Vorbis floor 1 layout: the x positions of its points, and the multiplier
 * that scales point heights to indices of HitInfo.gains.
 */
public class Curve {
	int[] points;
	int multiplier;

	/**
	 * Of the points before i, the one with the largest x below xs[i].
	 */
	int lowNeighbor(int[] xs, int i) {
		int found = 0;
		int best = -1;

		for (int j = 0; j < i; ++j) {
			if (xs[j] < xs[i] && xs[j] > best) {
				best = xs[j];
				found = j;
			}
		}

		return found;
	}

	/**
	 * Of the points before i, the one with the smallest x above xs[i].
	 */
	int highNeighbor(int[] xs, int i) {
		int found = 0;
		int best = Integer.MAX_VALUE;

		for (int j = 0; j < i; ++j) {
			if (xs[j] > xs[i] && xs[j] < best) {
				best = xs[j];
				found = j;
			}
		}

		return found;
	}

	/**
	 * The height at x on the line from (x0, y0) to (x1, y1), the offset rounded toward zero.
	 */
	int predict(int x0, int y0, int x1, int y1, int x) {
		int dy = y1 - y0;
		int offset = Math.abs(dy) * (x - x0) / (x1 - x0);
		return dy < 0 ? y0 - offset : y0 + offset;
	}

	/**
	 * Walks the integer line from (x0, y0) toward (x1, y1) and scales out[x] by the gain at the
	 * line's height, for x from x0 up to x1 or end, whichever comes first (x1 itself is left to the
	 * next line).
	 */
	void renderLine(int x0, int y0, int x1, int y1, float[] out, int end) {
		int dy = y1 - y0;
		int dx = x1 - x0;
		int base = dy / dx;
		int step = dy < 0 ? base - 1 : base + 1;
		int rest = Math.abs(dy) - Math.abs(base) * dx;
		int error = 0;
		int y = y0;
		int stop = Math.min(x1, end);

		for (int x = x0; x < stop; ++x) {
			if (x > x0) {
				error += rest;
				if (error >= dx) {
					error -= dx;
					y += step;
				} else {
					y += base;
				}
			}

			out[x] *= HitInfo.gains[y];
		}
	}
}
