/*
 * Static helper that starts a cursor walk over a NodeList; no instance can be made.
 */
package unnamed;

public class QueueHelper {
	QueueHelper() throws Throwable {
		throw new Error();
	}

	/**
	 * Starts a walk of the list: the head, or null when it is empty; cursorNext gives the rest.
	 */
	static LinkNode first(NodeList list) {
		return list.nextNodeCursor();
	}
}
