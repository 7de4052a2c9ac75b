/*
 * Keeps one shared instance whose pending list holds events until flush empties it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Input events waiting for the next client cycle.
 */
public class InputHandler {
	static InputHandler instance = new InputHandler();
	final List<Object> pending = new ArrayList<>();

	/**
	 * Drops every waiting event.
	 */
	void flush() {
		this.pending.clear();
	}
}
