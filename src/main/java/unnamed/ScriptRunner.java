package unnamed;

/**
 * Builds a script event for a widget.
 */
public class ScriptRunner {
	final Packet event = new Packet();

	static ScriptRunner create(Widget3 widget, int guard) {
		ScriptRunner runner = new ScriptRunner();
		runner.event.source = widget;
		return runner;
	}

	ScriptRunner withArguments(Object[] args, int guard) {
		this.event.args = args;
		return this;
	}

	ScriptRunner withX(int x, int guard) {
		this.event.mouseX = x;
		return this;
	}

	ScriptRunner withY(int y, int guard) {
		this.event.mouseY = y;
		return this;
	}

	ScriptRunner withTarget(Widget3 target, int guard) {
		this.event.target = target;
		return this;
	}

	ScriptRunner withValue(int value, int guard) {
		this.event.value = value;
		return this;
	}

	Packet build(int guard) {
		return this.event;
	}
}
