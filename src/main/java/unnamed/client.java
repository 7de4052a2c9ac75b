package unnamed;

/**
 * The client's global state, kept in static fields (encoded like its other fields).
 */
public class client {
	/**
	 * The world entity the local player stands on; 0 for the top-level world. Read with 919109735.
	 */
	static int activeTargetId;
	/**
	 * The client scripts queued to run, such as a text field's change and submit scripts.
	 */
	static NodeDeque packetQueue = new NodeDeque();

	client() throws Throwable {
		throw new Error();
	}
}
