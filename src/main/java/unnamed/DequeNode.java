/*
 * unlink splices the node out of its ring and clears both links, so a second call does nothing.
 */
package unnamed;

/**
 * An element of a NodeDeque, linked into the ring through next and prev.
 */
public class DequeNode {
	public DequeNode next;
	public DequeNode prev;

	public void unlink() {
		if (this.prev != null) {
			this.prev.next = this.next;
			this.next.prev = this.prev;
			this.next = null;
			this.prev = null;
		}
	}
}
