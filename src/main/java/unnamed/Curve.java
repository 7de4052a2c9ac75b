/*
 * The constructor parses a floor's setup once from the bit stream; after that, decode reads each
 * packet's point heights into a fresh CurveState. lowNeighbor, highNeighbor and predict find the
 * nearest earlier points on either side of a point and the height on the line between them.
 * renderLine multiplies output samples by gains along one segment. decode clones points, so
 * sorting a packet's copy leaves the shared setup intact.
 */
package unnamed;

/**
 * A floor curve in the Vorbis floor 1 layout: the x positions of its points, and the multiplier
 * that scales point heights to indices of HitInfo.gains.
 */
public class Curve {
	int[] points;
	int multiplier;
	int[] partitionClasses;
	int[] classDimensions;
	int[] classSubclasses;
	int[] classMasterbooks;
	int[][] subclassBooks;

	/**
	 * Reads the floor setup: partitions with their classes, each class's dimensions, subclass bits,
	 * master book and subclass books (stored plus one, 0 for none), the multiplier less one, the
	 * range bits, then the x of every point after the two ends 0 and 1 << rangeBits.
	 */
	Curve(BitBuffer buffer) {
		// At most 31 partitions (5 bits), each naming a class from 0 to 15 (4 bits).
		this.partitionClasses = new int[buffer.readBits(5, -1542664273)];
		int classes = 0;

		for (int i = 0; i < this.partitionClasses.length; ++i) {
			this.partitionClasses[i] = buffer.readBits(4, -1542664273);
			// Partitions naming classes 0 and 3 give a count of four, so the stream holds setups
			// for classes 1 and 2 as well.
			classes = Math.max(classes, this.partitionClasses[i] + 1);
		}

		this.classDimensions = new int[classes];
		this.classSubclasses = new int[classes];
		this.classMasterbooks = new int[classes];
		this.subclassBooks = new int[classes][];

		for (int c = 0; c < classes; ++c) {
			this.classDimensions[c] = buffer.readBits(3, -1542664273) + 1;
			this.classSubclasses[c] = buffer.readBits(2, -1542664273);
			if (this.classSubclasses[c] != 0) {
				// Without subclasses, no master book is read and classMasterbooks[c] stays 0.
				this.classMasterbooks[c] = buffer.readBits(8, -1542664273);
			}

			// The book count is 2 to the power of the subclass bits: 1, 2, 4 or 8.
			this.subclassBooks[c] = new int[1 << this.classSubclasses[c]];
			for (int b = 0; b < this.subclassBooks[c].length; ++b) {
				// A stored value of 0 becomes -1, which decode reads as no book.
				this.subclassBooks[c][b] = buffer.readBits(8, -1542664273) - 1;
			}
		}

		this.multiplier = buffer.readBits(2, -1542664273) + 1;
		int rangeBits = buffer.readBits(4, -1542664273);
		// Two end points plus each partition's class dimension; for example, partitions of classes
		// with dimensions 3 and 2 give 7 points.
		int count = 2;
		for (int i = 0; i < this.partitionClasses.length; ++i) {
			count += this.classDimensions[this.partitionClasses[i]];
		}

		this.points = new int[count];
		// points[0] stays 0 from the new array. Every later x takes rangeBits bits, so it lies
		// below points[1].
		this.points[1] = 1 << rangeBits;
		for (int i = 2; i < count; ++i) {
			this.points[i] = buffer.readBits(rangeBits, -1542664273);
		}
	}

	/**
	 * Reads one packet's point values: null when the packet leaves the floor unused, else the state
	 * for CurveLoadTask.applyCurve. The two ends are read whole; each partition reads its values
	 * through the subclass books its master codeword picks, a value without a book being 0.
	 */
	CurveState decode(BitBuffer buffer, Codebook[] codebooks) {
		if (buffer.readBit(-1180106543) == 0) {
			return null;
		}

		CurveState state = new CurveState();
		state.curve = this;
		state.xs = this.points.clone();
		state.ys = new int[this.points.length];
		state.active = new boolean[this.points.length];
		// Enough bits to hold range - 1; for example, a range of 256 gives 32 - 24 = 8 bits.
		int endBits = 32 - Integer.numberOfLeadingZeros(HitInfo.ranges[this.multiplier - 1] - 1);
		state.ys[0] = buffer.readBits(endBits, -1542664273);
		state.ys[1] = buffer.readBits(endBits, -1542664273);
		int point = 2;

		for (int i = 0; i < this.partitionClasses.length; ++i) {
			int c = this.partitionClasses[i];
			int bits = this.classSubclasses[c];
			// With no subclass bits, no master codeword is read and every value uses
			// subclassBooks[c][0].
			int choice = bits > 0 ? Element.readCodeword(codebooks[this.classMasterbooks[c]], buffer) : 0;

			for (int j = 0; j < this.classDimensions[c]; ++j) {
				// The low bits of choice pick this value's book and are then shifted out. With 1
				// bit and choice 0b10, the first value uses book 0 and the second uses book 1.
				int book = this.subclassBooks[c][choice & (1 << bits) - 1];
				choice >>= bits;
				// point carries on across partitions, so values fill ys from index 2 in partition
				// order.
				state.ys[point++] = book >= 0 ? Element.readCodeword(codebooks[book], buffer) : 0;
			}
		}

		return state;
	}

	/**
	 * Of the points before i, the one with the largest x below xs[i].
	 */
	int lowNeighbor(int[] xs, int i) {
		// found starts at 0, so the result is 0 when no earlier point lies below. An x equal to
		// xs[i] never counts.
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
		// Likewise, the result is 0 when no earlier point lies above. An x equal to xs[i] never
		// counts.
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
		// x1 must differ from x0. For example, from (0, 10) to (8, 2) at x 3: offset 8·3/8 = 3,
		// giving 7.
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
		// For example, dy 5 and dx 2 give base 2, step 3 and rest 1. y then goes y0, y0+2, y0+5,
		// reaching y1 exactly at x1.
		int rest = Math.abs(dy) - Math.abs(base) * dx;
		int error = 0;
		int y = y0;
		// end clips the walk, so x stays below both x1 and end.
		int stop = Math.min(x1, end);

		for (int x = x0; x < stop; ++x) {
			// The first sample uses y0 itself; error only accumulates from the second sample on.
			if (x > x0) {
				error += rest;
				if (error >= dx) {
					error -= dx;
					y += step;
				} else {
					y += base;
				}
			}

			// y indexes HitInfo.gains directly, so every height on the line must lie within that
			// table.
			out[x] *= HitInfo.gains[y];
		}
	}
}
