package unnamed;

/**
 * A script event: the widget it comes from, the script arguments (script id first), and the
 * values the script reads (mouse position, drop target, key code and character).
 */
public class Packet extends LinkNode {
	Widget3 source;
	Object[] args;
	boolean mouseEvent;
	int mouseX;
	int mouseY;
	Widget3 target;
	int code;
	int value;

	Widget3 getSource(int guard) {
		return this.source;
	}

	Widget3 getSource() {
		return this.source;
	}
}
