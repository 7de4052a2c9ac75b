/*
 * Static helpers only; the constructor throws, so no instance can be made.
 */
package unnamed;

public class MathUtil {
	MathUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * The quaternion's length, the square root of its dot product with itself.
	 */
	static float length(Quaternion q, byte guard) {
		return Quaternion.length(q);
	}

	/**
	 * The value held within [min, max].
	 */
	static int clamp(int min, int max, int value, byte guard) {
		// If min exceeds max, min wins; clamp(0, 10, 15) gives 10.
		return value < min ? min : (value > max ? max : value);
	}
}
