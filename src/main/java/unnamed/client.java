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
	 * The client's state bits, read with 1581624285.
	 */
	static int stateFlags;

	client() throws Throwable {
		throw new Error();
	}
}
