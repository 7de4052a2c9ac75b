/*
 * Keeps two independent slots: begin sets current and end clears it, while target is set and
 * cleared by its own calls.
 */
package unnamed;

/**
 * What the pass tells about the widget under way: the widget between begin and end, and the
 * widget hovered as the target of the selected action.
 */
public class HoverOverlay {
	Widget3 current;
	int currentX;
	int currentY;
	Widget3 target;

	void begin(Widget3 widget, int x, int y, int guard) {
		this.current = widget;
		this.currentX = x;
		this.currentY = y;
	}

	void end(Widget3 widget, int x, int y, int guard) {
		// Only current is cleared; the coordinates from begin stay until the next begin.
		this.current = null;
	}

	/**
	 * Drops the target gathered so far: a widget above covers it.
	 */
	void clear(int guard) {
		this.target = null;
	}

	void setTarget(Widget3 widget, int guard) {
		this.target = widget;
	}
}
