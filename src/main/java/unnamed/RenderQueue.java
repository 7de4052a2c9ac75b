package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the client-script interpreter, which the fragment does not hold: a script event
 * that is run is kept, in order, in ran.
 */
public class RenderQueue {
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
