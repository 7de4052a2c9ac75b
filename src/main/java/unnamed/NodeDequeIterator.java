/*
 * Iterates a deque linked in a ring through a sentinel node, so arriving back at the sentinel ends
 * the walk.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a NodeDeque from head to tail; remove unlinks the node last returned.
 */
public class NodeDequeIterator implements Iterator {
	NodeDeque deque;
	DequeNode cursor;
	DequeNode last;

	NodeDequeIterator(NodeDeque deque) {
		this.deque = deque;
		this.cursor = deque.sentinel.next;
	}

	@Override
	public boolean hasNext() {
		return this.cursor != this.deque.sentinel;
	}

	@Override
	public Object next() {
		if (this.cursor == this.deque.sentinel) {
			throw new NoSuchElementException();
		}
		this.last = this.cursor;
		// The cursor moves on before the node is returned, so unlinking the returned node through
		// remove leaves the walk intact.
		this.cursor = this.cursor.next;
		return this.last;
	}

	/**
	 * Unlinks the node next returned. Before any next, or after a remove, it takes the node next
	 * would return, so NodeDeque.clear empties the deque with hasNext and remove alone.
	 */
	@Override
	public void remove() {
		DequeNode node = this.last;
		if (node == null) {
			if (this.cursor == this.deque.sentinel) {
				throw new IllegalStateException();
			}
			node = this.cursor;
			// The cursor is advanced before the unlink, for the same reason next advances first.
			this.cursor = node.next;
		}
		node.unlink();
		this.last = null;
	}
}
