package unnamed;

/**
 * A click (action 0) or hold (action 1) on a type 11 or 12 widget, at a point relative to it.
 */
public class WidgetUpdate extends LinkNode {
	/** Read with -436988543. */
	int action;
	/** Read with 950725945. */
	int x;
	/** Read with -106395147. */
	int y;
	Widget3 widget;

	WidgetUpdate(int action, int x, int y, Widget3 widget) {
		this.action = action * 1434069633;
		this.x = x * -654053111;
		this.y = y * 668408413;
		this.widget = widget;
	}
}
