/*
 * Both setters change the runner's event object in place and return the same runner, so calls can
 * be chained.
 */
package unnamed;

public class ComponentFactory {
	/**
	 * Marks the event as coming from the mouse.
	 */
	static ScriptRunner withFlag(ScriptRunner runner, boolean mouseEvent, int guard) {
		runner.event.mouseEvent = mouseEvent;
		return runner;
	}

	/**
	 * Gives the event a key code.
	 */
	static ScriptRunner withCode(ScriptRunner runner, int code, int guard) {
		runner.event.code = code;
		return runner;
	}
}
