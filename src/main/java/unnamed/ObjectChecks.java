/*
 * Tests a widget against a drag by reference, not by equals.
 */
package unnamed;

public class ObjectChecks {
	/**
	 * True when the widget is the one being dragged.
	 */
	static boolean isActive(PacketReader drag, Widget3 widget, int guard) {
		return drag.component == widget;
	}
}
