package unnamed;

/**
 * Stand-in for the client's region pass: whoever processes registers itself as current.
 */
public abstract class RangeProcessor {
	static RangeProcessor current;

	abstract void process(int[] region, int start, int end, int first, int last, int y, int plane, boolean render, InteractionState state, DrawBuffer buffer);

	static void processRange(int[] region, int start, int end, int first, int last, int y, int plane, boolean render, InteractionState state, DrawBuffer buffer, int guard) {
		current.process(region, start, end, first, last, y, plane, render, state, buffer);
	}
}
