/*
 * Holds both ends as untyped Objects, so callers cast them back.
 */
package unnamed;

/**
 * A span of cell indices, start included and end excluded, with both ends boxed.
 */
public class IntRange {
	Object start;
	Object end;

	IntRange(Object start, Object end) {
		this.start = start;
		this.end = end;
	}
}
