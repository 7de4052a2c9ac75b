/*
 * The three arrays are parallel and equal in length; every change must move a point's entries in
 * all three together.
 */
package unnamed;

/**
 * One channel's floor curve while a packet is decoded: the points' x positions and heights, and
 * which points are drawn.
 */
public class CurveState {
	Curve curve;
	int[] xs;
	int[] ys;
	boolean[] active;

	/**
	 * Sorts the points from lo to hi (both included) by x; each point's height and flag move with
	 * it.
	 */
	void sortPoints(int lo, int hi, int guard) {
		// This is an insertion sort, so it is stable and points with equal x keep their order.
		// With xs 0, 128, 40, sorting from 1 to 2 gives 0, 40, 128.
		for (int i = lo + 1; i <= hi; ++i) {
			int x = this.xs[i];
			int y = this.ys[i];
			boolean flag = this.active[i];
			int j = i - 1;

			while (j >= lo && this.xs[j] > x) {
				this.xs[j + 1] = this.xs[j];
				this.ys[j + 1] = this.ys[j];
				this.active[j + 1] = this.active[j];
				--j;
			}

			this.xs[j + 1] = x;
			this.ys[j + 1] = y;
			this.active[j + 1] = flag;
		}
	}
}
