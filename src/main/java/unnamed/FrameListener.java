package unnamed;

/**
 * The script events and widget updates one frame of the interface pass queues: events that run
 * first (release, leave), the normal queue, the deferred queue (timers), and the click and hold
 * updates of type 11 and 12 widgets. The queues are drained in that order once the pass is done.
 */
public class FrameListener {
	final NodeList primary = new NodeList();
	final NodeList secondary = new NodeList();
	final NodeList tertiary = new NodeList();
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
		this.secondary.linkLast(event);
	}

	void queueDeferred(Packet event, int guard) {
		this.tertiary.linkLast(event);
	}

	static void queueImmediate(FrameListener listener, Packet event, int guard) {
		listener.primary.linkLast(event);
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
		return (Packet) this.primary.pollFirst();
	}

	static Packet pollRangeCommand(FrameListener listener, byte guard) {
		return (Packet) listener.secondary.pollFirst();
	}

	Packet pollTrailingCommand(int guard) {
		return (Packet) this.tertiary.pollFirst();
	}

	WidgetUpdate pollUpdate(int guard) {
		return (WidgetUpdate) this.updates.pollFirst();
	}
}
