/*
 * Forwards a layout pass over a slice of widgets to whichever instance is registered.
 */
package unnamed;

/**
 * Stand-in for the client's widget layout pass (the positions and sizes it works out from each
 * widget's layout modes are not in the fragment): a layout that is installed registers itself as
 * current; with none, widgets keep the positions and sizes they hold.
 */
public abstract class RangeProcessor {
	static RangeProcessor current;

	abstract void process(Widget3[] widgets, int start, int end, int parentId, int childId, int width, int height, boolean render, GameContext state, FrameListener buffer);

	static void processRange(Widget3[] widgets, int start, int end, int parentId, int childId, int width, int height, boolean render, GameContext state, FrameListener buffer, int guard) {
		// With no instance registered, the call returns at once and no widget is touched.
		if (current != null) {
			current.process(widgets, start, end, parentId, childId, width, height, render, state, buffer);
		}
	}
}
