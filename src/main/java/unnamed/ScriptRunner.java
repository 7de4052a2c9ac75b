/*
 * Fluent builder: forWidget or create starts a new event for a widget, and each with method sets
 * one field and returns the runner. build hands back that same event.
 */
package unnamed;

/**
 * Builds the script event a component's listener queues.
 */
public class ScriptRunner {
	final Packet event = new Packet();

	static ScriptRunner forWidget(Widget3 widget, int guard) {
		ScriptRunner runner = new ScriptRunner();
		runner.event.widget = widget;
		return runner;
	}

	static ScriptRunner create(Widget3 widget, int guard) {
		return forWidget(widget, guard);
	}

	ScriptRunner withScript(Object[] script, int guard) {
		this.event.script = script;
		return this;
	}

	/**
	 * withArguments writes the same script field as withScript, so calling both keeps only the
	 * last array.
	 */
	ScriptRunner withArguments(Object[] script, int guard) {
		return this.withScript(script, guard);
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

	/**
	 * Returns the live event, not a copy, so later with calls still change it.
	 */
	Packet build(int guard) {
		return this.event;
	}
}
