/*
 * Static holders for the request queues and the frames that go with them; the class cannot be
 * instantiated.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The request queues: requests wait in pendingRequests (nulls allowed) until a task moves them,
 * each with a Frame from frames, into queuedRequests.
 */
public class RequestQueues {
	static final LinkedList pendingRequests = new LinkedList();
	static final ArrayList queuedRequests = new ArrayList();
	static final ArrayList frames = new ArrayList();

	RequestQueues() throws Throwable {
		// Throwing Error means any attempt to create an instance fails.
		throw new Error();
	}
}
