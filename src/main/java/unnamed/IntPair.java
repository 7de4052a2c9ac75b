/*
 * Holds two untyped values; callers must cast them back.
 */
package unnamed;

/**
 * Two boxed values, such as a point (x, y) or the start and end of a span.
 */
public class IntPair {
	Object first;
	Object second;

	IntPair(Object first, Object second) {
		this.first = first;
		this.second = second;
	}
}
