/*
 * lowerBound and upperBound take the smaller and the larger of two values, so 5 and 3 give 3 and
 * 5. reset zeroes every field except length.
 */
package unnamed;

/**
 * A position in a run of the given length, with the start it was set from and the low and high
 * ends of the span between them.
 */
public class Cursor {
	int position;
	int length;
	int start;
	int low;
	int high;

	static int lowerBound(int position, int length) {
		return Math.min(position, length);
	}

	static int upperBound(int position, int length) {
		return Math.max(position, length);
	}

	void reset() {
		this.position = 0;
		this.start = 0;
		this.low = 0;
		this.high = 0;
	}
}
