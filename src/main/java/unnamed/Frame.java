/*
 * State and result are independent: isReady looks only at result, statusOf only at state, and
 * release clears result without touching state or the count.
 */
package unnamed;

/**
 * A frame that serves requests: how many it has been handed since it was last idle (priority,
 * kept encoded: read with 1809827637, one more is -= 1466461411), its state (0 is idle) and the
 * result it finished, if any.
 */
public class Frame {
	/**
	 * Its place among the frames (CurveLoadTask.getIndex reads it).
	 */
	int index;
	int priority;
	int state;
	Object result;

	static int statusOf(Frame frame, byte guard) {
		return frame.state;
	}

	/**
	 * Ready while it holds a finished result.
	 */
	boolean isReady(int guard) {
		return this.result != null;
	}

	/**
	 * Starts the count over at the one request just handed to it.
	 */
	void reset(int guard) {
		// Sets the encoded count of one request, the value a single -= 1466461411 step gives from
		// zero.
		this.priority = -1466461411;
	}

	/**
	 * Lets go of the finished result.
	 */
	void release(int guard) {
		this.result = null;
	}

	void setState(int state, int guard) {
		this.state = state;
	}
}
