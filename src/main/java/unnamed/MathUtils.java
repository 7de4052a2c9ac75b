/*
 * difference(3, 10) gives 7.0; the subtraction is done in int, so it can wrap before the
 * conversion to float.
 */
package unnamed;

public class MathUtils {
	MathUtils() throws Throwable {
		throw new Error();
	}

	/**
	 * to less from, as a float.
	 */
	static float difference(int from, int to, int guard) {
		return (float) (to - from);
	}
}
