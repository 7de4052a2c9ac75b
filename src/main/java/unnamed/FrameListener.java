/*
 * Collects the work one interface pass produces so it can run after the pass instead of during it.
 * Events go into three queues by urgency through queueImmediate, queue and queueDeferred, and
 * widget updates go into a separate list. The matching poll methods take them off one at a time.
 * The two flags only record hover decisions; this class sets them and never clears them.
 */
package unnamed;

/**
 * The script events and widget updates one frame of the interface pass queues: events that run
 * first (release, leave), the normal queue, the deferred queue (timers), and the click and hold
 * updates of type 11 and 12 widgets. The queues are drained in that order once the pass is done.
 */
public class FrameListener {
	final NodeDeque primary = new NodeDeque();
	final NodeDeque secondary = new NodeDeque();
	final NodeDeque tertiary = new NodeDeque();
	final NodeList updates = new NodeList();

	/**
	 * Set when a hover-consuming widget holds the cursor: what lies under it takes no hover.
	 */
	boolean hoverBlocked;

	/**
	 * Set when a click-consuming widget holds the cursor: the hover gathered so far is dropped.
	 */
	boolean hoverReset;

	void queue(Packet event, int guard) {
		this.secondary.addLastNode(event);
	}

	void queueDeferred(Packet event, int guard) {
		this.tertiary.addLastNode(event);
	}

	static void queueImmediate(FrameListener listener, Packet event, int guard) {
		listener.primary.addLastNode(event);
	}

	static void addUpdate(FrameListener listener, WidgetUpdate update, int guard) {
		listener.updates.linkLast(update);
	}

	static void markBlocked(FrameListener listener, int guard) {
		listener.hoverBlocked = true;
	}

	void resetHover(int guard) {
		this.hoverReset = true;
	}

	Packet pollCommand(int guard) {
		return poll(this.primary);
	}

	static Packet pollRangeCommand(FrameListener listener, byte guard) {
		return poll(listener.secondary);
	}

	Packet pollTrailingCommand(int guard) {
		return poll(this.tertiary);
	}

	WidgetUpdate pollUpdate(int guard) {
		return (WidgetUpdate) this.updates.pollFirst();
	}

	/**
	 * Takes the head of the queue off it, or null when it is empty.
	 */
	static Packet poll(NodeDeque queue) {
		DequeNode node = queue.peekFirst();
		if (node != null) {
			// Unlinking before returning takes the event out of the queue; without it the next
			// poll would return the same event again.
			node.unlink();
		}
		return (Packet) node;
	}
}
