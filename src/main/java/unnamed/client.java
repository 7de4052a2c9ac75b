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
	 * The selected world: whether it is a members world, its properties (read with 1646991613)
	 * and id (written with -804816287), and the launch mode (read with 510884129; 0 uses the fixed
	 * ports).
	 */
	static boolean membersWorld;
	static int worldFlags;
	static int worldId;
	static int launchMode;

	/**
	 * Called once a selected world is applied (WorldConfig.readLoginConfig); nothing in this
	 * fragment follows a selection.
	 */
	static void onWorldSelected() {
	}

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

	/**
	 * Entries waiting to be handled, and their total size (kept with -2065856923).
	 */
	static final java.util.List<PendingEntry> pendingEntries = new java.util.ArrayList<>();
	static int pendingTotal;

	static boolean isGroupReady(LoadingGroup group, byte guard) {
		return group.state == LoadingGroup.READY;
	}

	/**
	 * Drops what has been typed but not sent.
	 */
	static void clearInput(int guard) {
		pendingEntries.clear();
		pendingTotal = 0;
	}

	static boolean loggedIn;
	static boolean loadingComplete;
	static boolean altDetail;
	/**
	 * The camera value GameStateReader reads, with 1878030181.
	 */
	static int cameraValue;
	static RegionInfo currentRegion = new RegionInfo();
	static ActiveWorld activeWorld = new ActiveWorld();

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
