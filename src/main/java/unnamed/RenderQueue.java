/*
 * Checks typed characters for text fields and records script events in the order they run. submit
 * runs each event at once, so ran holds the events in the order they were submitted.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class RenderQueue {
	/**
	 * True for a character a text field can show: no control character, and one the client's
	 * CP1252 text holds.
	 */
	static boolean isPrintable(char c, byte guard) {
		// A literal '?' is printable; any other character that charToCode maps to '?' has no code
		// and is rejected.
		return !Character.isISOControl(c) && (c == '?' || TextUtil.charToCode(c, 0) != '?');
	}

	/**
	 * Stand-in for the client-script interpreter, which the fragment does not hold: a script
	 * event that is run is kept, in order, in ran.
	 */
	static final List<Packet> ran = new ArrayList<>();

	static void run(Packet event, int guard) {
		ran.add(event);
	}

	/**
	 * Runs the event at once, as the drag pass does every frame while dragging.
	 */
	static void submit(Packet event, int guard) {
		run(event, guard);
	}
}
