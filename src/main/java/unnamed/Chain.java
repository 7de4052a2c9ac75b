/*
 * Sets up an empty ring at construction by pointing the sentinel's next and prev at itself.
 */
package unnamed;

/**
 * A ring of Linkable nodes closed by a sentinel; an empty chain links the sentinel to itself.
 */
public class Chain {
	Linkable sentinel = new Linkable();

	public Chain() {
		this.sentinel.next = this.sentinel;
		this.sentinel.prev = this.sentinel;
	}
}
