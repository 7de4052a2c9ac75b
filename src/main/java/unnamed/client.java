package unnamed;

/**
 * The client's global state, kept in static fields (encoded like its other fields).
 */
public class client {
	/**
	 * The world entity the local player stands on; 0 for the top-level world. Read with 919109735.
	 */
	static int activeTargetId;

	client() throws Throwable {
		throw new Error();
	}

	/**
	 * The zoom setting to restore into the preferences. Read with -654838721.
	 */
	static int zoomSetting;
}
