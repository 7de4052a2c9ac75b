package unnamed;

public class SpriteDrawer {
	/**
	 * Lays out the widgets of the group that sit in the container, inside the container's size.
	 */
	static void layoutChildren(Widget3[] widgets, Widget3 container, boolean render, GameContext context, FrameListener listener, byte guard) {
		if (widgets == null || container == null) {
			return;
		}
		RangeProcessor.processRange(widgets, 0, widgets.length - 1, container.getId(), -1, container.width * 1338785445, container.height * 431093449, render, context, listener, -594584403);
	}
}
