package unnamed;

/**
 * Builds the script event a component's listener queues.
 */
public class ScriptRunner {
	Widget3 widget;
	Object[] script;

	static ScriptRunner forWidget(Widget3 widget, int guard) {
		ScriptRunner runner = new ScriptRunner();
		runner.widget = widget;
		return runner;
	}

	ScriptRunner withScript(Object[] script, int guard) {
		this.script = script;
		return this;
	}

	Packet build(int guard) {
		Packet packet = new Packet();
		packet.widget = this.widget;
		packet.script = this.script;
		return packet;
	}
}
