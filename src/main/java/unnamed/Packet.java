/*
 * Queues a script call with its source widget and the input values the script reads; both
 * getSource methods return the same widget.
 */
package unnamed;

/**
 * A client script queued to run for a component: the component and the script with its
 * arguments (script id first), and the values the script reads (mouse position, drop target, key
 * code and character).
 */
public class Packet extends DequeItem {
	Widget3 widget;
	Object[] script;
	boolean mouseEvent;
	int mouseX;
	int mouseY;
	Widget3 target;
	int code;
	int value;

	Widget3 getSource(int guard) {
		return this.widget;
	}

	Widget3 getSource() {
		return this.widget;
	}
}
