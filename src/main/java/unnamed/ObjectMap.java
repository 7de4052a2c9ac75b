/*
 * Keeps the nodes for each int key in a ring headed by a sentinel; the sentinel is created on the
 * first put for that key and stays in the map after the ring empties.
 */
package unnamed;

import java.util.HashMap;

/**
 * Nodes under int keys, such as the open sub-interfaces under the widget each is opened in. A
 * node sits in its key's ring, so unlinking it takes it out of the map.
 */
public class ObjectMap {
	final HashMap<Integer, LinkNode> rings = new HashMap<>();

	/**
	 * The node under the key, or null.
	 */
	LinkNode get(int key) {
		LinkNode sentinel = this.rings.get(key);
		// A sentinel that points to itself means an empty ring. Put appends at the tail, so after
		// put(A, 5) and then put(B, 5), this returns A, and returns B once A is unlinked.
		return sentinel == null || sentinel.next == sentinel ? null : sentinel.next;
	}

	static LinkNode get(ObjectMap map, int key) {
		return map.get(key);
	}

	/**
	 * Stores the node under the key, taking it out of wherever it was.
	 */
	void put(LinkNode node, int key) {
		LinkNode sentinel = this.rings.get(key);
		if (sentinel == null) {
			sentinel = new LinkNode();
			sentinel.next = sentinel;
			sentinel.prev = sentinel;
			this.rings.put(key, sentinel);
		}
		node.unlink();
		node.prev = sentinel.prev;
		node.next = sentinel;
		node.prev.next = node;
		node.next.prev = node;
	}
}
