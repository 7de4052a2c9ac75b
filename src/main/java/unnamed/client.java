package unnamed;

/**
 * The client's global state, kept in static fields (encoded like its other fields).
 */
public class client {
	/**
	 * The script event queues of the interface pass.
	 */
	static FrameListener scriptEventQueues = new FrameListener();

	/**
	 * Set while the host blocks wheel scrolling of the interfaces.
	 */
	static boolean scrollBlocked;

	static boolean isScrollBlocked() {
		return scrollBlocked;
	}

	/**
	 * The records by id, and the id of the current one (read with 609536135).
	 */
	static RecordCache recordCache = new RecordCache();
	static int recordIndex;

	/**
	 * The world entity the local player stands on; 0 for the top-level world. Read with 919109735.
	 */
	static int activeTargetId;
	/**
	 * The client scripts queued to run, such as a text field's change and submit scripts.
	 */
	static NodeDeque packetQueue = new NodeDeque();
	/**
	 * The client's state bits, read with 1581624285.
	 */
	static int stateFlags;

	/**
	 * The client cycle, read with -41736171; one step each client tick.
	 */
	static int cycle;

	/**
	 * Starts a client tick: the cycle moves one step before the tick's events are posted.
	 */
	static void prepareTick() {
		cycle += 685991741;
	}

	static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger("client");
	/**
	 * The host's draw callbacks, when a renderer is installed.
	 */
	static net.runelite.api.hooks.DrawCallbacks drawCallbacks;

	client() throws Throwable {
		throw new Error();
	}

	/**
	 * The zoom setting to restore into the preferences. Read with -654838721.
	 */
	static int zoomSetting;

	/**
	 * The client's state code (read with -1633883917) and the flag CacheManager.markDirty sets when
	 * it is 1.
	 */
	static int stateCode;
	static boolean stateFlag;
}
