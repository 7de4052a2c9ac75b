/*
 * Removal here is a static method that takes the node.
 */
package unnamed;

/**
 * An element of a Chain, linked into the ring through next and prev.
 */
public class Linkable {
	public Linkable next;
	public Linkable prev;

	/**
	 * Takes the node out of its chain; a node that is in none is left as it is.
	 */
	public static void unlink(Linkable node) {
		// Clearing both links means a repeated unlink of the same node does nothing.
		if (node.prev != null) {
			node.prev.next = node.next;
			node.next.prev = node.prev;
			node.next = null;
			node.prev = null;
		}
	}
}
