/*
 * Each node carries its own links, so removal takes constant time without reference to the list.
 */
package unnamed;

/**
 * An element of a NodeList: the node is linked into the ring itself through next and prev.
 */
public class LinkNode {
	public LinkNode next;
	public LinkNode prev;

	/**
	 * Takes the node out of its list; a node that is in none is left as it is.
	 */
	public void unlink() {
		// A null prev marks a node outside any list; after unlinking both links are null, so a
		// second unlink does nothing.
		if (this.prev != null) {
			this.prev.next = this.next;
			this.next.prev = this.prev;
			this.next = null;
			this.prev = null;
		}
	}

	public void detach() {
		this.unlink();
	}
}
