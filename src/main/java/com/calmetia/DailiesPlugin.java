package com.calmetia;

import com.google.inject.Provides;
import com.lorrodex.PluginStats;
import com.syritro.Navigator;
import com.syritro.NavigatorHelper;
import com.syritro.NavigatorListener;
import com.travel.TravelPlugin;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.DecorativeObject;
import net.runelite.api.GameObject;
import net.runelite.api.GameState;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.MenuAction;
import net.runelite.api.NPC;
import net.runelite.api.ObjectComposition;
import net.runelite.api.Player;
import net.runelite.api.Scene;
import net.runelite.api.Tile;
import net.runelite.api.TileObject;
import net.runelite.api.WallObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.widgets.Widget;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.input.KeyListener;
import net.runelite.client.input.KeyManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.util.HotkeyListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Starts and stops herb, birdhouse, seaweed and chain runs from hotkeys or the public toggles, and
 * reports progress through PluginStats. hidden = true keeps it out of the client's plugin list.
 */
@PluginDescriptor(
        name = "aDailies",
        description = "Daily task automation — herb runs, birdhouse runs",
        tags = {"farming", "herb", "birdhouse", "daily"},
        hidden = true
)
public class DailiesPlugin extends Plugin implements PluginStats
{
	private static final Logger log = LoggerFactory.getLogger(DailiesPlugin.class);

	// ========================================================================
	// Widget IDs
	// ========================================================================

	private static final int INVENTORY_WIDGET        = 149 << 16;        // 9764864
	private static final int INVENTORY_TAB           = 161 << 16 | 62;   // 10551358
	private static final int MAGIC_TAB               = 161 << 16 | 65;   // 10551361
	private static final int HOUSE_TELE_SPELL        = 218 << 16 | 32;   // 14286880

	// Teleport nexus continue button
	private static final int NEXUS_CONTINUE = 17 << 16 | 13;             // 1114125

	// Bank widget IDs
	private static final int BANK_ITEMS_WIDGET        = 12 << 16 | 12;    // 786444
	private static final int BANK_DEPOSIT_INV         = 12 << 16 | 41;    // 786473 — "Deposit inventory"
	private static final int BANK_DEPOSIT_WORN        = 12 << 16 | 43;    // 786475 — "Deposit worn items"
	private static final int BANK_CLOSE               = 12 << 16 | 2;     // 786434 — close bank window
	private static final int BANK_SHOW_WORN           = 12 << 16 | 100;   // 786532 — show equipment toggle
	private static final int BANK_INV_EQUIP           = 15 << 16 | 4;     // 983044
	private static final int BANK_INV_DEPOSIT         = 15 << 16 | 3;     // 983043

	// Leprechaun tool retrieve widget IDs
	private static final int LEPR_RETRIEVE_SPADE      = 125 << 16 | 10;   // 8192010
	private static final int LEPR_RETRIEVE_SECATEURS  = 125 << 16 | 11;   // 8192011
	private static final int LEPR_RETRIEVE_BUCKET     = 125 << 16 | 15;   // 8192015
	private static final int LEPR_CLOSE               = 125 << 16 | 1;    // 8192001
	// Leprechaun store (deposit) widget IDs
	private static final int LEPR_STORE_SPADE         = 126 << 16 | 3;    // 8257539
	private static final int LEPR_STORE_SECATEURS     = 126 << 16 | 4;    // 8257540
	private static final int LEPR_STORE_BUCKET        = 126 << 16 | 8;    // 8257544

	// Jewellery box Farming Guild option
	private static final int JEWEL_BOX_FARMING_GUILD = 38666245;

	// ========================================================================
	// Object / Item IDs
	// ========================================================================

	private static final int EXIT_PORTAL         = 4525;
	private static final int PORTAL_NEXUS        = 33409;
	private static final int JEWELLERY_BOX       = 29155;
	private static final int FARMING_GUILD_BANK  = 26711;
	private static final int BANK_BOOTH          = 10355;

	// Herb seeds
	private static final int SNAPDRAGON_SEED      = 5300;
	private static final int KWUARM_SEED          = 5299;
	private static final int SNAPE_GRASS_SEED     = 22879;
	private static final int LIMPWURT_SEED        = 5100;

	// Tools
	private static final int MAGIC_SECATEURS = 7409;
	private static final int BOTTOMLESS_BUCKET = 22997;
	private static final int SPADE = 952;

	// Herb sack
	private static final int OPEN_HERB_SACK = 24478;
	private static final int OPEN_SILKLINED_HERB_SACK = 33137;
	private static final int DIVINE_RUNE_POUCH = 27281;

	// Unnoted herbs
	private static final int SNAPE_GRASS_UNNOTED  = 231;
	private static final int LIMPWURT_ROOT_UNNOTED = 225;

	// Graceful outfit — inventory (un-equipped) IDs
	private static final int GRACEFUL_HOOD     = 11850;
	private static final int GRACEFUL_CAPE     = 11852;
	private static final int GRACEFUL_TOP      = 11854;
	private static final int GRACEFUL_LEGS     = 11856;
	private static final int GRACEFUL_GLOVES   = 11858;
	private static final int GRACEFUL_BOOTS    = 11860;
	// This array lists the same pieces as GRACEFUL_EQUIP_ORDER but in a different order. Code that
	// pairs it with GRACEFUL_WORN_IDS by index depends on this order.
	// Graceful pieces as inventory item IDs
	private static final int[] GRACEFUL_IDS    = {
		GRACEFUL_HOOD, GRACEFUL_CAPE, GRACEFUL_TOP, GRACEFUL_LEGS, GRACEFUL_BOOTS, GRACEFUL_GLOVES
	};
	// Order in which graceful pieces are equipped
	// Order in which the graceful pieces are worn from the bank
	// Order in which the pieces are worn during the bank phase
	private static final int[] GRACEFUL_EQUIP_ORDER = {
		GRACEFUL_HOOD, GRACEFUL_BOOTS, GRACEFUL_CAPE,
		GRACEFUL_GLOVES, GRACEFUL_TOP, GRACEFUL_LEGS
	};

	// Graceful outfit — worn IDs
	private static final int GRACEFUL_HOOD_WORN   = 11851;
	private static final int GRACEFUL_CAPE_WORN   = 11853;
	private static final int GRACEFUL_TOP_WORN    = 11855;
	private static final int GRACEFUL_LEGS_WORN   = 11857;
	private static final int GRACEFUL_GLOVES_WORN = 11859;
	private static final int GRACEFUL_BOOTS_WORN  = 11861;
	// Each worn ID is the inventory ID plus one (11850 -> 11851). The entries follow GRACEFUL_IDS
	// piece for piece, so index i names the same piece in both arrays.
	// Worn versions of the pieces (equipment IDs differ from inventory IDs), same order as GRACEFUL_IDS
	private static final int[] GRACEFUL_WORN_IDS  = {
		GRACEFUL_HOOD_WORN, GRACEFUL_CAPE_WORN, GRACEFUL_TOP_WORN, GRACEFUL_LEGS_WORN, GRACEFUL_BOOTS_WORN, GRACEFUL_GLOVES_WORN
	};

	// Digsite Pendant
	private static final int DIGSITE_PENDANT = 33417;

	// Mushtree
	private static final int MUSHTREE_HUB        = 30920;  // hub tree
	private static final int MUSHTREE_LOCAL       = 30924;  // tree inside birdhouse area
	private static final int MUSHTREE_WIDGET      = 39845888; // travel destination selection
	private static final int MUSHTREE_VERDANT     = 5;  // destination option for Verdant Valley
	private static final int MUSHTREE_MEADOW      = 13; // destination option for the Meadow

	// Bank chest (Meadow)
	private static final int BANK_CHEST_MEADOW   = 31427;

	// Birdhouse object IDs per zone
	// Rows are indexed by bhZone and columns by bhHouse. BH_LOCATIONS must keep the same shape,
	// because both tables are read with the same pair of indices.
	private static final int[][] BH_HOUSES = {
		{30568, 30567},
		{30565, 30566},
	};

	// World points of the birdhouses per zone
	private static final WorldPoint[][] BH_LOCATIONS = {
		{new WorldPoint(3763, 3755, 0), new WorldPoint(3768, 3761, 0)},
		{new WorldPoint(3677, 3882, 0), new WorldPoint(3679, 3815, 0)},
	};

	// Birdhouse run tool/item IDs
	private static final int CHISEL = 1755;
	private static final int HAMMER = 2347;
	private static final int MAGIC_LOGS = 1513;

	// Seaweed run tool/item IDs
	private static final int CLOCKWORK = 8792;
	private static final int POTATO_SEED = 5318;
	private static final int FISHBOWL_HELMET = 7534;
	private static final int DIVING_APPARATUS = 7535;
	private static final int SEAWEED_SPORE = 21490;
	private static final int GIANT_SEAWEED = 21504;
	private static final int GIANT_SEAWEED_NOTED = 21505;
	private static final int ROWBOAT = 30919;
	private static final int ANCHOR_ROPE = 30948;
	private static final int SEAWEED_PATCH_1 = 30500;
	private static final int SEAWEED_PATCH_2 = 30501;
	private static final int UNDERWATER_LEPRECHAUN = 7757;
	private static final int BANK_CHEST_VV      = 30796;

	// Obstacle IDs
	private static final int ZIPLINE = 57667;

	// Animation IDs
	private static final int IDLE_ANIM               = -1;

	// ========================================================================
	// Injected services
	// ========================================================================

	@Inject private Client client;
	@Inject private DailiesConfig config;
	@Inject private OverlayManager overlayManager;
	@Inject private DailiesOverlay overlay;
	@Inject private KeyManager keyManager;
	@Inject private PluginManager pluginManager;
	// This is not injected. getTravelPlugin fills it lazily from the plugin manager.
	private TravelPlugin travelPlugin;

	// ========================================================================
	// Overlay-visible state
	// ========================================================================

	// -- Interface data --
	private String statusText = "Idle";
	private String currentStep = "-";
	private HerbPatch currentPatch = null;

	// ========================================================================
	// Plugin state machine
	// ========================================================================

	// -- Internal state --
	private boolean running = false;
	private State state = State.IDLE;
	private FarmStep farmStep = FarmStep.PICK_HERBS;
	private List<HerbPatch> patchRoute = new ArrayList<>();
	// which patch we're currently on
	private int patchIndex = 0;
	// This is the sub-step counter shared by every state handler. Several handlers treat step == 0
	// as "first tick of this state" and run their smart skips only then.
	// Sub-step of RETRIEVE_TOOLS, running 0 to 5 in order.
	private int step = 0;
	// Each nonzero value skips whole ticks before any handler runs. Setting it to 1 on tick N
	// makes tick N+1 only decrement it, so the handler next runs on tick N+2. Handlers do not run
	// on skipped ticks, so stateTickCount does not advance during a cooldown.
	// Set to 1 after each click or state change.
	// Set to 1 after most actions so the next step runs on a later tick instead of the same one.
	private int cooldownTicks = 0;
	// This counts handler calls in the current state, for timeouts. Banking step 1 also zeroes it
	// on a retry, so each bank attempt gets its own 10 ticks.
	// Ticks spent in the current state. handleFinalBank uses it as a timeout of more than 15
	// ticks.
	private int stateTickCount = 0; // Ticks spent in the current state
	// consecutive ticks without animation
	private int idleTickCount = 0; // Consecutive idle ticks in the current state
	// Cleared only by a LOGGED_IN game state, which also starts a 2-tick cooldown.
	// true between menuAction click and region load
	private boolean waitingForLoad = false;

	/**
	 * Which type of run is active.
	 */
	private enum RunType
	{
		HERB,
		BIRDHOUSE,
		SEAWEED
	}

	// Current run type
	private RunType runType = RunType.HERB;
	private int bankWithdrawIndex = 0; // Sub-step for banking

	// Track where to return after banking
	// After the house teleport: whether to continue to the jewel box or the digsite
	// head to the Jewellery Box after POH load
	private boolean goToJewelBox = false;
	private boolean goToDigsite = false;
	// Birdhouse state
	// true after the first banking of a birdhouse run
	// prevents re-banking after digsite
	private boolean initialBankDone = false; // True after the first bank of a run

	// True when all graceful pieces are already worn
	private boolean gracefulAlreadyEquipped = false;

	// Graceful pieces that are not currently worn
	// This stays null until banking step 1 takes the not-fully-equipped branch. Steps 15 and 17
	// read it, and they are only reached after it has been set.
	// partial graceful: only pieces not worn
	// set during banking, used in re-equip phase
	private int[] missingGracefulPieces = null;

	// Birdhouse run house-cycling state
	// Birdhouse run progress
	// Birdhouse cycle tracking
	private int bhZone = 0;          // current birdhouse zone
	private int bhHouse = 0;         // 0 or 1 within zone
	// This counts withdraw clicks, not logs held. Banking step 55 resets it, and step 56 uses it
	// to cap attempts.
	// Counts log withdrawal attempts, not logs held. It caps the log loop at 4 tries.
	// tracks logs withdrawn for birdhouse runs
	// birdhouse logs withdrawn (0-4)
	private int bhLogCount = 0;          // Magic logs available
	private int bhWalkRetries = 0;       // Retry counter for walking
	private int bhMushtreeRetries = 0;   // Retry counter for mushtree travel
	// generic retry counter
	private int bhActionRetries = 0;     // Retry counter for house actions
	private Navigator bhNavigator = null; // navigator used during the birdhouse run
	private boolean bhNavigating = false; // true while bhNavigator is active
	// Only the herb and birdhouse starts and the seaweed start away from the rowboat set this.
	// stopRun clears it.
	// run banking detection on first tick after start
	private boolean pendingSmartBank  = false; // smart bank routing still to be done

	// Seaweed run state
	// Seaweed run progress
	private int swPatch = 0; // index of the current seaweed patch
	private boolean swDivingGearEquipped = false;
	private boolean swBucketRetrieveTried = false; // bucket already requested from the leprechaun

	// Chain mode — runs the enabled activities one after another
	private boolean chainMode = false;

	// ========================================================================
	// Hotkey listeners
	// ========================================================================

	private final HotkeyListener startHotkeyListener = new HotkeyListener(() -> config.startKey())
	{
		// While any run is active, every run hotkey stops it instead of starting another. This
		// means only one run can be active at a time.
		@Override
		public void hotkeyPressed()
		{
			if (running)
			{
				stopRun();
			}
			else
			{
				startHerbRun();
			}
		}
	};

	private final HotkeyListener birdhouseHotkeyListener = new HotkeyListener(() -> config.birdhouseKey())
	{
		@Override
		public void hotkeyPressed()
		{
			if (running)
			{
				stopRun();
			}
			else
			{
				startBirdhouseRun();
			}
		}
	};

	private final HotkeyListener seaweedHotkeyListener = new HotkeyListener(() -> config.seaweedKey())
	{
		@Override
		public void hotkeyPressed()
		{
			if (running)
			{
				stopRun();
			}
			else
			{
				startSeaweedRun();
			}
		}
	};

	private final HotkeyListener chainHotkeyListener = new HotkeyListener(() -> config.chainKey())
	{
		@Override
		public void hotkeyPressed()
		{
			if (running)
				stopRun();
			else
				startChainRun();
		}
	};

	// ========================================================================
	// Test walk: F9 queues a walk to the tile 15 south of the player
	// ========================================================================

	// Volatile, so a value written on another thread is seen by the game-tick thread, which reads
	// it once and clears it.
	private volatile WorldPoint pendingTestWalk = null;

	// F9 only queues a target. The walk itself is taken from pendingTestWalk elsewhere, so the
	// field is volatile because the key listener writes it.
	private final KeyListener testWalkListener = new KeyListener()
	{
		@Override public void keyTyped(KeyEvent e) { }
		@Override public void keyReleased(KeyEvent e) { }
		@Override
		public void keyPressed(KeyEvent e)
		{
			if (e.getKeyCode() == KeyEvent.VK_F9)
			{
				Player p = client.getLocalPlayer();
				// With no local player, for example while logged out, the key press is ignored and
				// nothing is queued.
				if (p == null) return;
				WorldPoint pos = p.getWorldLocation();
				// "South" means y minus 15 on the same plane. For example, (3200, 3200, 0) queues
				// (3200, 3185, 0).
				pendingTestWalk = new WorldPoint(pos.getX(), pos.getY() - 15, pos.getPlane());
				log.info("DAILIES: TEST WALK queued — from {} to {} (15 tiles south via minimap)",
					pos, pendingTestWalk);
			}
		}
	};

	// ========================================================================
	// Loop watchdogs
	// ========================================================================

	/** Last distance to the walk target. */
	private int lastWalkDist = Integer.MAX_VALUE;

	/** Player world position at the last walk check. */
	private WorldPoint lastWalkPos = null;

	// ========================================================================
	// PluginStats
	// ========================================================================

	@Override
	public List<PluginStats.StatEntry> getStats()
	{
		// Status is always reported. Step, patch and mode are added only while a run is active.
		List<PluginStats.StatEntry> stats = new ArrayList<>();
		stats.add(new PluginStats.StatEntry("Status", statusText));
		if (running)
		{
			stats.add(new PluginStats.StatEntry("Step", currentStep));
			if (currentPatch != null)
			{
				stats.add(new PluginStats.StatEntry("Patch", currentPatch.getName()));
			}
			if (chainMode)
			{
				stats.add(new PluginStats.StatEntry("Mode", "Chain Run"));
			}
		}
		return stats;
	}

	/** Looks up the travel plugin once and caches it; null if it is not loaded. */
	private TravelPlugin getTravelPlugin()
	{
		// If no TravelPlugin is loaded, the field stays null and the search repeats on every call.
		if (travelPlugin == null)
		{
			for (Plugin p : pluginManager.getPlugins())
			{
				if (p instanceof TravelPlugin)
				{
					travelPlugin = (TravelPlugin) p;
					break;
				}
			}
		}
		return travelPlugin;
	}

	// ========================================================================
	// Plugin lifecycle
	// ========================================================================

	@Override
	protected void startUp() throws Exception
	{
		overlayManager.add(overlay);
		keyManager.registerKeyListener(startHotkeyListener);
		keyManager.registerKeyListener(birdhouseHotkeyListener);
		keyManager.registerKeyListener(seaweedHotkeyListener);
		keyManager.registerKeyListener(chainHotkeyListener);
		keyManager.registerKeyListener(testWalkListener);
		statusText = "Idle";
		// The transport graph is built once at startup, before any run can begin.
		Navigator.initTransportGraph();
	}

	@Override
	protected void shutDown() throws Exception
	{
		overlayManager.remove(overlay);
		keyManager.unregisterKeyListener(startHotkeyListener);
		keyManager.unregisterKeyListener(birdhouseHotkeyListener);
		keyManager.unregisterKeyListener(seaweedHotkeyListener);
		keyManager.unregisterKeyListener(chainHotkeyListener);
		keyManager.unregisterKeyListener(testWalkListener);
		// Only running and the status text are reset here. stopRun does the full reset.
		running = false;
		statusText = "Idle";
	}

	@Provides
	DailiesConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(DailiesConfig.class);
	}

	// ========================================================================
	// Public API
	// ========================================================================

	public void toggleChainRun()
	{
		if (running) stopRun();
		else startChainRun();
	}

	public void toggleHerbRun()
	{
		if (running) stopRun();
		else startHerbRun();
	}

	public void toggleSeaweedRun()
	{
		if (running) stopRun();
		else startSeaweedRun();
	}

	public void toggleBirdhouseRun()
	{
		if (running) stopRun();
		else startBirdhouseRun();
	}

	private void startHerbRun()
	{
		// Build patch route from config checkboxes
		patchRoute.clear();
		// The route order is fixed as Hosidius, Weiss, Trollheim, whatever order the boxes were
		// ticked in.
		if (config.patchHosidius()) patchRoute.add(HerbPatch.HOSIDIUS);
		if (config.patchWeiss()) patchRoute.add(HerbPatch.WEISS);
		if (config.patchTrollheim()) patchRoute.add(HerbPatch.TROLLHEIM);

		// With no patch selected, the run does not start. running stays false and only the status
		// text changes.
		if (patchRoute.isEmpty())
		{
			statusText = "No patches selected!";
			return;
		}

		patchIndex = 0;
		currentPatch = patchRoute.get(0);
		runType = RunType.HERB;

		// The first bank trip of the run is routed through the jewellery box. initialBankDone
		// records that this trip has happened.
		goToJewelBox = true;
		initialBankDone = false;
		pendingSmartBank = true;

		running = true;
		statusText = "Starting herb run";
		log.info("DAILIES: Starting herb run — {} patches: {}", patchRoute.size(), patchRoute);
	}

	private void startBirdhouseRun()
	{
		running = true;
		runType = RunType.BIRDHOUSE;

		goToJewelBox = true;
		// The birdhouse run starts at the first zone and first house and is not yet
		// mid-navigation.
		goToDigsite = false;
		initialBankDone = false;
		bhZone = 0;
		bhHouse = 0;
		bhNavigating = false;
		pendingSmartBank = true;
		transitionTo(State.HOUSE_TELE);

		statusText = "Starting birdhouse run";
		log.info("DAILIES: Starting birdhouse run");
	}

	private void startSeaweedRun()
	{
		running = true;
		runType = RunType.SEAWEED;

		// Near the rowboat: skip banking and go diving if spores are carried.
		// Otherwise start from the house teleport.
		goToJewelBox = true;
		goToDigsite = false;
		initialBankDone = false;
		swPatch = 0;
		swDivingGearEquipped = false;

		// Starting beside the rowboat skips the house teleport and the opening bank trip entirely.
		TileObject rowboat = findNearestObject(ROWBOAT, 30);
		if (rowboat != null)
		{
			logAction("SMART: Near rowboat, skipping banking");
			goToJewelBox = false;
			// If spores are already carried, the run dives straight away. Otherwise it banks first
			// to collect them.
			if (hasItem(SEAWEED_SPORE))
				transitionTo(State.SW_DIVE);
			else
				transitionTo(State.SW_BANKING);
		}
		else
		{
			// Smart bank routing is only queued when the run starts from the house teleport.
			pendingSmartBank = true;
			transitionTo(State.HOUSE_TELE);
		}

		statusText = "Starting seaweed run";
		log.info("DAILIES: Starting seaweed run");
	}

	/**
	 * Starts a chain run with the first enabled activity,
	 * in the order herbs, seaweed, birdhouse.
	 */
	private void startChainRun()
	{
		boolean herbs = config.chainHerbs();
		boolean seaweed = config.chainSeaweed();
		boolean birdhouse = config.chainBirdhouse();

		if (!herbs && !seaweed && !birdhouse)
		{
			statusText = "No activities selected for chain!";
			return;
		}

		// chainMode is set before the first activity starts. shouldChainSeaweed and
		// shouldChainBirdhouse read it later to pick the next activity.
		chainMode = true;
		log.info("DAILIES: Starting chain run — herbs={} seaweed={} birdhouse={}", herbs, seaweed, birdhouse);

		// Only the first enabled activity starts here, in the order herbs, seaweed, birdhouse. If
		// all three are enabled, birdhouse runs last.
		if (herbs)
			startHerbRun();
		else if (seaweed)
			startSeaweedRun();
		else
			startBirdhouseRun();
		// A herb run with no patch selected does not start, and leaves no chain behind.
		if (!running) chainMode = false;
	}

	/**
	 * Returns the herb sack item ID in the inventory.
	 * Prefers the silk-lined sack, falls back to the base one; -1 if neither is carried.
	 */
	private int findHerbSackId()
	{
		// When both sacks are carried, the silk-lined one is returned.
		if (hasItem(OPEN_SILKLINED_HERB_SACK)) return OPEN_SILKLINED_HERB_SACK;
		if (hasItem(OPEN_HERB_SACK)) return OPEN_HERB_SACK;
		return -1;
	}

	/** Returns true if either herb sack variant is in the inventory. */
	private boolean hasHerbSack()
	{
		return hasItem(OPEN_HERB_SACK) || hasItem(OPEN_SILKLINED_HERB_SACK);
	}

	/** Should we chain from this activity into seaweed next? */
	private boolean shouldChainSeaweed()
	{
		return chainMode && config.chainSeaweed();
	}

	/** Should we chain from this activity into birdhouse next? */
	private boolean shouldChainBirdhouse()
	{
		return chainMode && config.chainBirdhouse();
	}

	private void stopRun()
	{
		// This resets all run progress, retry counters and chain mode, so the next start begins
		// from a clean state.
		running = false;
		chainMode = false;
		state = State.IDLE;
		currentPatch = null;
		goToJewelBox = false;
		goToDigsite = false;
		initialBankDone = false;
		gracefulAlreadyEquipped = false;
		missingGracefulPieces = null;
		bhZone = 0;
		bhHouse = 0;
		bhWalkRetries = 0;
		bhMushtreeRetries = 0;
		bhActionRetries = 0;
		swPatch = 0;
		swDivingGearEquipped = false;
		pendingSmartBank  = false;
		swBucketRetrieveTried = false;
		statusText = "Stopped";
		currentStep = "-";
		log.info("DAILIES: Run stopped");
	}

	/** Transitions to a new state, resetting the step and tick counters. */
	private void transitionTo(State newState)
	{
		// Resetting the counters here means tick-based timeouts and idle checks measure time in
		// the new state only, not time carried over from the previous one.
		state = newState;
		step = 0;
		stateTickCount = 0;
		idleTickCount = 0;
	}

	// ========================================================================
	// Events
	// ========================================================================

	@Subscribe
	public void onGameStateChanged(GameStateChanged event)
	{
		// A LOGGED_IN event is only acted on while a load is awaited. The 2-tick cooldown gives
		// the scene time before the next action.
		if (event.getGameState() == GameState.LOGGED_IN && waitingForLoad)
		{
			waitingForLoad = false;
			cooldownTicks = 2;
			log.info("DAILIES: Scene loaded");
		}

		// Forward to the birdhouse navigator
		if (bhNavigator != null)
		{
			// The event is forwarded whenever a birdhouse navigator exists, even if no run is
			// active.
			bhNavigator.onGameStateChanged(event);
		}
	}

    // =========================================================
    // MAIN TICK LOOP
    // =========================================================

    @Subscribe
    public void onGameTick(GameTick event)
    {
        // Disabling returns before anything else, and that includes the test walk. No run state is
        // reset, so enabling again continues from the same state and step.
        if (!config.enablePlugin()) return;

        // Testing walk — fires regardless of run state
        if (pendingTestWalk != null)
        {
            var wp = pendingTestWalk;
            pendingTestWalk = null;
            log.info("DAILIES: TEST WALK executing — walking to {} via minimap", wp);
            walkToMinimap(wp);
        }

        if (!running) return;

        // Smart bank detection on first tick — look for bank before falling into HOUSE_TELE
        if (pendingSmartBank)
        {
            pendingSmartBank = false;

            // Herb run shortcut: if already near the patch with supplies, skip banking + house tele
            if (runType == RunType.HERB && currentPatch != null)
            {
                Player p = client.getLocalPlayer();
                if (p != null)
                {
                    var pos = p.getWorldLocation();
                    int distToPatch = pos.distanceTo(currentPatch.getPatchLocation());
                    boolean hasSeeds = hasItem(config.herbSeed().getItemId());
                    // 50 tiles counts as "near" and 5 tiles counts as "at the patch". Only seeds
                    // are checked here, while the BANKING smart skip also requires a herb sack and
                    // full graceful.
                    if (distToPatch <= 50 && hasSeeds)
                    {
                        log.info("DAILIES: SMART: Already near {} (dist={}) with seeds, skipping to walk/farm", currentPatch.getName(), distToPatch);
                        initialBankDone = true;
                        if (distToPatch <= 5)
                        {
                            // Near enough to interact — skip walk entirely
                            if (currentPatch == HerbPatch.HOSIDIUS && patchIndex == 0 && findInventorySlot("Bottomless compost bucket") == -1)
                            {
                                log.info("DAILIES: SMART: Near patch but need leprechaun tools first");
                                transitionTo(State.RETRIEVE_TOOLS);
                            }
                            else
                            {
                                farmStep = FarmStep.PICK_HERBS;
                                transitionTo(State.FARMING);
                            }
                        }
                        else
                        {
                            transitionTo(State.WALK_TO_AREA);
                        }
                        return;
                    }
                }
            }

            // If a bank is within 30 tiles, each run type goes to its own banking state.
            // goToJewelBox is cleared so that a later WAIT_POH navigates instead of diverting.
            GameObject nearbyBank = findNearestBank(30);
            if (nearbyBank != null)
            {
                String bankName = getObjectName(nearbyBank.getId());
                log.info("DAILIES: SMART: Bank nearby (id={}, name='{}'), banking directly", nearbyBank.getId(), bankName);
                goToJewelBox = false;
                if (runType == RunType.HERB)
                {
                    transitionTo(State.BANKING);
                }
                else if (runType == RunType.BIRDHOUSE)
                {
                    transitionTo(State.BH_BANKING);
                }
                else if (runType == RunType.SEAWEED)
                {
                    transitionTo(State.SW_BANKING);
                }
                return;
            }

            log.info("DAILIES: SMART: No shortcut found, starting with HOUSE_TELE");
            transitionTo(State.HOUSE_TELE);
        }

        if (cooldownTicks > 0)
        {
            cooldownTicks--;
            return;
        }

        // A null local player just waits. No handler runs and no timeout advances.
        Player player = client.getLocalPlayer();
        if (player == null) return;

        switch (state)
        {
            case BANKING: handleBanking(player); break;
            case HOUSE_TELE: handleHouseTele(); break;
            case WAIT_POH: handleWaitPoh(player); break;
            case POH_NAVIGATE: handlePohNavigate(); break;
            case NEXUS_SELECT: handleNexusSelect(); break;
            case WAIT_ARRIVE: handleWaitArrive(player); break;
            case WALK_TO_AREA: handleWalkToArea(player); break;
            case RETRIEVE_TOOLS: handleRetrieveTools(player); break;
            case FARMING: handleFarming(player); break;
            case ADVANCE: handleAdvance(); break;
            case STORE_TOOLS: handleStoreTools(player); break;
            case RETURN_HOME: handleReturnHome(); break;
            case JEWEL_BOX_TELE: handleJewelBoxTele(player); break;
            case WAIT_FARMING_GUILD: handleWaitFarmingGuild(player); break;
            case FINAL_BANK: handleFinalBank(player); break;
            case BH_BANKING: handleBhBanking(player); break;
            case BH_DIGSITE: handleBhDigsite(player); break;
            case BH_WAIT_FOSSIL: handleBhWaitFossil(player); break;
            case BH_MUSHTREE_HUB: handleBhMushtreeHub(player); break;
            case BH_MUSHTREE_SELECT: handleBhMushtreeSelect(); break;
            case BH_WAIT_ZONE: handleBhWaitZone(player); break;
            case BH_PROCESS_HOUSE: handleBhProcessHouse(player); break;
            case BH_NAVIGATE: handleBhNavigate(player); break;
            case BH_ADVANCE: handleBhAdvance(); break;
            case BH_BANK_LOOT: handleBhBankLoot(player); break;
            case SW_BANKING: handleSwBanking(player); break;
            case SW_DIGSITE: handleSwDigsite(player); break;
            case SW_WAIT_FOSSIL: handleSwWaitFossil(player); break;
            case SW_WALK_ROWBOAT: handleSwWalkRowboat(player); break;
            case SW_DIVE: handleSwDive(player); break;
            case SW_WAIT_UNDERWATER: handleSwWaitUnderwater(player); break;
            case SW_PROCESS_PATCH: handleSwProcessPatch(player); break;
            case SW_ADVANCE_PATCH: handleSwAdvancePatch(); break;
            case SW_STORE_TOOLS: handleSwStoreTools(player); break;
            case SW_SURFACE: handleSwSurface(player); break;
            case SW_WAIT_SURFACE: handleSwWaitSurface(player); break;
            case SW_BANK_SURFACE: handleSwBankSurface(player); break;
            case DONE:
                // stopRun keeps runType, so the completion text set after it names the run.
                stopRun();
                statusText = runType == RunType.BIRDHOUSE ? "Birdhouse run complete!"
                    : runType == RunType.SEAWEED ? "Seaweed run complete!"
                    : "Herb run complete!";
                break;
            default: break;
        }
    }

    // =========================================================
    // BANKING
    // =========================================================

    private void handleBanking(Player player)
    {
        stateTickCount++;
        statusText = "Banking";

        // Smart skip: ALL prep done (have seeds, graceful, herb sack) → skip bank, and POH tele when near patch
        if (step == 0 && hasItem(config.herbSeed().getItemId()) && hasHerbSack() && isGracefulEquipped())
        {
            logAction("SMART: Already have farming loadout, skipping BANKING");
            initialBankDone = true;
            goToJewelBox = false;
            int distToPatch = player.getWorldLocation().distanceTo(currentPatch.getPatchLocation());
            // When the player is farther than 50 tiles, the route goes through HOUSE_TELE. Because
            // initialBankDone is now true, that state will require a rune pouch.
            if (distToPatch <= 50)
            {
                logAction("SMART: Near " + currentPatch.getName() + " (dist=" + distToPatch + "), going directly");
                if (distToPatch <= 5)
                {
                    if (currentPatch == HerbPatch.HOSIDIUS && patchIndex == 0 && findInventorySlot("Bottomless compost bucket") == -1)
                    {
                        transitionTo(State.RETRIEVE_TOOLS);
                    }
                    else
                    {
                        farmStep = FarmStep.PICK_HERBS;
                        transitionTo(State.FARMING);
                    }
                }
                else
                {
                    transitionTo(State.WALK_TO_AREA);
                }
            }
            else
            {
                transitionTo(State.HOUSE_TELE);
            }
            return;
        }

        switch (step)
        {
            case 0: // Open bank
            {
                currentStep = "Opening bank";
                GameObject bank = findNearestBank(30);
                if (bank == null)
                {
                    log.warn("DAILIES: No bank found within 30 tiles, falling back to house tele");
                    transitionTo(State.HOUSE_TELE);
                    return;
                }
                clickBank(bank);
                step = 1;
                cooldownTicks = 1;
                break;
            }
            case 1: // Wait for bank open
                if (!isBankOpen())
                {
                    // If the bank has not opened after 10 handler ticks, the flow goes back to
                    // step 0 to click the nearest bank again. Ticks spent in cooldown do not count
                    // toward the 10.
                    if (stateTickCount > 10)
                    {
                        // Bank didn't open, retry
                        step = 0;
                        stateTickCount = 0;
                    }
                    return;
                }
                // Check graceful state
                gracefulAlreadyEquipped = isGracefulEquipped();
                // Deposit inventory first, keeping the items from buildKeepSet()
                currentStep = "Depositing items";
                // The inventory is cleared except for the keep set before anything is withdrawn,
                // so each later withdrawal starts from a known inventory.
                depositInventoryExcept(buildKeepSet());

                if (gracefulAlreadyEquipped)
                {
                    log.info("DAILIES: Graceful already equipped, skipping gear steps");
                    step = 7; // skip to seeds
                }
                else
                {
                    // Check if mostly equipped — only withdraw missing pieces
                    missingGracefulPieces = getMissingGracefulPieces();
                    // Worked example: with 5 of 6 pieces worn, missing has length 1 and only that
                    // piece is withdrawn and worn. With 0 to 3 worn, the full path deposits
                    // everything worn, the worn graceful included, and withdraws all six.
                    int equipped = GRACEFUL_IDS.length - missingGracefulPieces.length;
                    if (equipped >= 4)
                    {
                        log.info("DAILIES: Mostly graceful ({}/6), only withdrawing {} missing pieces",
                            equipped, missingGracefulPieces.length);
                        step = 15; // partial gear path
                        bankWithdrawIndex = 0;
                    }
                    else
                    {
                        log.info("DAILIES: Not mostly graceful ({}/6), full deposit-worn + re-equip", equipped);
                        step = 2; // full path: deposit worn, withdraw all, equip all
                    }
                }
                cooldownTicks = 1;
                break;

            case 2: // Deposit worn items
                client.menuAction(-1, BANK_DEPOSIT_WORN, MenuAction.CC_OP, 1, -1, "Deposit worn items", "");
                step = 3;
                cooldownTicks = 1;
                bankWithdrawIndex = 0;
                break;

            case 3: // Withdraw all gear pieces (6 items)
                currentStep = "Withdrawing gear";
                // There is one withdrawal per processed tick, followed by a one-tick cooldown. Six
                // pieces therefore take about 12 ticks before step 4.
                if (bankWithdrawIndex < GRACEFUL_IDS.length)
                {
                    withdrawFromBank(GRACEFUL_IDS[bankWithdrawIndex], true);
                    bankWithdrawIndex++;
                    cooldownTicks = 1;
                }
                else
                {
                    step = 4;
                }
                break;

            case 4: // Open worn items popup to equip gear
                client.menuAction(-1, BANK_SHOW_WORN, MenuAction.CC_OP, 1, -1, "Show worn items", "");
                step = 5;
                cooldownTicks = 1;
                bankWithdrawIndex = 0;
                break;

            case 5: // Wear each gear item from inventory
                currentStep = "Equipping gear";
                if (bankWithdrawIndex < GRACEFUL_EQUIP_ORDER.length)
                {
                    wearInBank(GRACEFUL_EQUIP_ORDER[bankWithdrawIndex]);
                    bankWithdrawIndex++;
                    cooldownTicks = 1;
                }
                else
                {
                    step = 6;
                    cooldownTicks = 1;
                }
                break;

            case 6: // Hide worn items popup
                client.menuAction(-1, BANK_SHOW_WORN, MenuAction.CC_OP, 1, -1, "Hide worn items", "");
                step = 8;
                cooldownTicks = 1;
                break;

            // No cooldown is set here, so step 8 runs on the very next tick.
            case 7: // Skip (already equipped)
                step = 8;
                break;

            case 8: // Withdraw herb seed
                currentStep = "Withdrawing seeds";
                // A seed is withdrawn only when none is carried. The same "only if not held" rule
                // applies to every supply step below.
                if (!hasItem(config.herbSeed().getItemId()))
                {
                    withdrawFromBank(config.herbSeed().getItemId(), true);
                }
                step = 9;
                cooldownTicks = 1;
                break;

            case 9: // Withdraw snape grass
                if (config.enableSnapeGrass() && !hasItem(SNAPE_GRASS_SEED))
                {
                    withdrawFromBank(SNAPE_GRASS_SEED, true);
                }
                step = 10;
                cooldownTicks = 1;
                break;

            case 10: // Withdraw limpwurt
                if (config.enableLimpwurt() && !hasItem(LIMPWURT_SEED))
                {
                    withdrawFromBank(LIMPWURT_SEED, true);
                }
                step = 11;
                cooldownTicks = 1;
                break;

            case 11: // Withdraw herb sack
                // 33137 is tried first. 24478 is tried only if the bank holds no 33137.
                if (!hasHerbSack())
                {
                    if (!withdrawFromBank(OPEN_SILKLINED_HERB_SACK, true))
                    {
                        withdrawFromBank(OPEN_HERB_SACK, true);
                    }
                }
                step = 12;
                cooldownTicks = 1;
                break;

            case 12: // Withdraw rune pouch
                if (!hasItem(DIVINE_RUNE_POUCH))
                {
                    withdrawFromBank(DIVINE_RUNE_POUCH, true);
                }
                // Chain check: seaweed or birdhouse supplies next, else close bank
                if (shouldChainSeaweed())
                {
                    step = 50;
                }
                else if (shouldChainBirdhouse())
                {
                    step = 54;
                }
                else
                {
                    step = 13;
                }
                cooldownTicks = 1;
                break;

            case 13: // Close bank
                currentStep = "Closing bank";
                client.menuAction(11, BANK_CLOSE, MenuAction.CC_OP, 1, -1, "Close", "");
                step = 14;
                cooldownTicks = 1;
                break;

            // initialBankDone is set only here and by the smart skips. From then on, HOUSE_TELE
            // stops the run if no rune pouch is carried.
            case 14: // Start farm route
                log.info("DAILIES: Banking complete, starting farm route");
                initialBankDone = true;
                transitionTo(State.HOUSE_TELE);
                break;

            // Partial gear path — only withdraw the pieces we're missing
            case 15: // Withdraw missing gear pieces
                currentStep = "Withdrawing missing gear";
                // The same array drives both withdrawing (15) and wearing (17), so pieces are worn
                // in the order they were withdrawn.
                if (bankWithdrawIndex < missingGracefulPieces.length)
                {
                    withdrawFromBank(missingGracefulPieces[bankWithdrawIndex], true);
                    bankWithdrawIndex++;
                    cooldownTicks = 1;
                }
                else
                {
                    step = 16;
                    cooldownTicks = 1;
                }
                break;

            case 16: // Open worn items popup to equip missing gear
                client.menuAction(-1, BANK_SHOW_WORN, MenuAction.CC_OP, 1, -1, "Show worn items", "");
                step = 17;
                cooldownTicks = 1;
                bankWithdrawIndex = 0;
                break;

            case 17: // Wear missing gear pieces
                currentStep = "Equipping missing gear";
                if (bankWithdrawIndex < missingGracefulPieces.length)
                {
                    wearInBank(missingGracefulPieces[bankWithdrawIndex]);
                    bankWithdrawIndex++;
                    cooldownTicks = 1;
                }
                else
                {
                    // Hide worn items, continue to seeds
                    client.menuAction(-1, BANK_SHOW_WORN, MenuAction.CC_OP, 1, -1, "Hide worn items", "");
                    step = 8;
                    cooldownTicks = 1;
                }
                break;

            // =========================================================
            // SEAWEED CHAIN RUN BANKING (steps 50-53)
            // =========================================================

            case 50: // Withdraw seaweed chain item
                currentStep = "Withdrawing chain items";
                if (!hasItem(FISHBOWL_HELMET))
                {
                    withdrawFromBank(FISHBOWL_HELMET, false);
                }
                step = 51;
                cooldownTicks = 1;
                break;

            case 51: // Withdraw seaweed chain item
                if (!hasItem(DIVING_APPARATUS))
                {
                    withdrawFromBank(DIVING_APPARATUS, false);
                }
                step = 52;
                cooldownTicks = 1;
                break;

            case 52: // Withdraw seaweed chain item (all)
                if (!hasItem(SEAWEED_SPORE))
                {
                    withdrawFromBank(SEAWEED_SPORE, true);
                }
                step = 53;
                cooldownTicks = 1;
                break;

            case 53: // If chain continues to birdhouse, go withdraw birdhouse supplies
                if (shouldChainBirdhouse())
                {
                    step = 54;
                }
                else
                {
                    step = 13; // close bank
                }
                break;

            // Birdhouse supplies in chain run (steps 54-57)
            case 54: // Withdraw birdhouse tool
                if (!hasItem(CHISEL))
                {
                    withdrawFromBank(CHISEL, false);
                }
                step = 55;
                cooldownTicks = 1;
                break;

            case 55: // Withdraw birdhouse tool
                if (!hasItem(HAMMER))
                {
                    withdrawFromBank(HAMMER, false);
                }
                step = 56;
                cooldownTicks = 1;
                bhLogCount = 0;
                break;

            case 56: // Withdraw up to 4 logs
            {
                // Step 56 stops once four logs are held or after four withdraw clicks, whichever
                // comes first. The click cap ends the loop even if the count never reaches 4.
                // Example: holding 1 log, it clicks until the count shows 4, or until the fourth
                // click.
                int logCount = countItemByItemId(MAGIC_LOGS);
                if (logCount >= 4)
                {
                    step = 57;
                    break;
                }
                withdrawFromBank(MAGIC_LOGS, false);
                bhLogCount++;
                if (bhLogCount >= 4)
                {
                    step = 57;
                }
                cooldownTicks = 1;
                break;
            }

            case 57: // Withdraw birdhouse supply (all)
                if (!hasItem(POTATO_SEED))
                {
                    withdrawFromBank(POTATO_SEED, true);
                }
                // Continue to close bank (normal flow)
                step = 13;
                cooldownTicks = 1;
                break;

            default:
                break;
        }
    }

    // =========================================================
    // HOUSE TELEPORT
    // =========================================================

    private void handleHouseTele()
    {
        // Smart skip: if already in POH, skip tele
        if (step == 0 && (findNearestObject(EXIT_PORTAL, 20) != null || findNearestObject(PORTAL_NEXUS, 20) != null))
        {
            logAction("SMART: Already in POH, skipping HOUSE_TELE");
            waitingForLoad = false;
            transitionTo(State.WAIT_POH);
            return;
        }

        // After initial banking, stop if no rune pouch is carried
        if (step == 0 && initialBankDone && !hasItem(DIVINE_RUNE_POUCH) && !hasItemContaining("rune pouch"))
        {
            log.warn("DAILIES: SMART: No rune pouch in inventory, cannot cast house tele — stopping");
            stopRun();
            statusText = "No rune pouch!";
            return;
        }

        statusText = "Teleporting";
        currentStep = "House tele";

        switch (step)
        {
            case 0: // Open magic tab
                log.info("DAILIES: HOUSE_TELE step 0 — opening magic tab");
                client.menuAction(-1, MAGIC_TAB, MenuAction.CC_OP, 1, -1, "Magic", "");
                step = 1;
                cooldownTicks = 1;
                break;
            case 1: // Cast tele to house
                log.info("DAILIES: HOUSE_TELE step 1 — casting house tele");
                client.menuAction(-1, HOUSE_TELE_SPELL, MenuAction.CC_OP, 1, -1, "Cast", "<col=00ff00>Teleport to House</col>");
                step = 2;
                cooldownTicks = 1;
                break;
            case 2: // Open inventory tab, then wait for load
                log.info("DAILIES: HOUSE_TELE step 2 — opening inventory, waiting for load");
                client.menuAction(-1, INVENTORY_TAB, MenuAction.CC_OP, 1, -1, "Inventory", "");
                // WAIT_POH proceeds only once waitingForLoad is false. While it stays true,
                // WAIT_POH re-casts the teleport after 15 of its own ticks.
                waitingForLoad = true;
                transitionTo(State.WAIT_POH);
                cooldownTicks = 1;
                break;
            default:
                break;
        }
    }

    private void handleWaitPoh(Player player)
    {
        stateTickCount++;
        currentStep = "Waiting for POH";

        if (waitingForLoad)
        {
            if (stateTickCount > 15)
            {
                log.warn("DAILIES: POH load timeout, retrying tele");
                waitingForLoad = false;
                transitionTo(State.HOUSE_TELE);
            }
            return;
        }

        // POH loaded and player idle — navigate
        if (player.getAnimation() == -1)
        {
            if (goToJewelBox)
            {
                goToJewelBox = false;
                transitionTo(State.JEWEL_BOX_TELE);
            }
            else if (goToDigsite)
            {
                goToDigsite = false;
                if (runType == RunType.SEAWEED)
                    transitionTo(State.SW_DIGSITE);
                else
                    transitionTo(State.BH_DIGSITE);
            }
            else
            {
                transitionTo(State.POH_NAVIGATE);
            }
            cooldownTicks = 1;
        }
    }

    // =========================================================
    // POH NAVIGATION
    // =========================================================

    private void handlePohNavigate()
    {
        // NEXUS_SELECT reads currentPatch without a null check. It is reached only from here,
        // after this guard.
        if (currentPatch == null) return;
        stateTickCount++;
        statusText = "In POH";
        currentStep = "Navigating POH";

        if (currentPatch.usesExitPortal())
        {
            // Patches reached through the exit portal
            GameObject portal = findNearestObject(EXIT_PORTAL, 20);
            if (portal != null)
            {
                clickObject(portal, "Enter", MenuAction.GAME_OBJECT_FIRST_OPTION);
                waitingForLoad = true;
                transitionTo(State.WAIT_ARRIVE);
                cooldownTicks = 1;
                log.info("DAILIES: Clicking exit portal");
            }
            else if (stateTickCount > 10)
            {
                log.warn("DAILIES: Exit portal not found");
                transitionTo(State.ADVANCE);
            }
        }
        else
        {
            // All other patches: teleport nexus
            GameObject nexus = findNearestObject(PORTAL_NEXUS, 20);
            if (nexus != null)
            {
                clickObject(nexus, "Teleport Menu", MenuAction.GAME_OBJECT_SECOND_OPTION);
                transitionTo(State.NEXUS_SELECT);
                cooldownTicks = 1;
                log.info("DAILIES: Clicking portal nexus");
            }
            else if (stateTickCount > 10)
            {
                log.warn("DAILIES: Portal nexus not found");
                transitionTo(State.ADVANCE);
            }
        }
    }

    // =========================================================
    // NEXUS SELECT
    // =========================================================

    private void handleNexusSelect()
    {
        stateTickCount++;
        currentStep = "Selecting destination";

        Widget nexusWidget = client.getWidget(17, 13);
        if (nexusWidget == null)
        {
            // If the nexus menu has not appeared after 10 ticks, the flow returns to POH_NAVIGATE
            // to click the nexus again.
            if (stateTickCount > 10)
            {
                log.warn("DAILIES: Nexus widget not found, retrying");
                transitionTo(State.POH_NAVIGATE);
            }
            return;
        }

        String searchText = currentPatch.getNexusSearchText();
        int destIndex = findNexusDestination(searchText);

        if (destIndex >= 0)
        {
            client.menuAction(destIndex, NEXUS_CONTINUE, MenuAction.WIDGET_CONTINUE, 0, -1, "Continue", "");
            waitingForLoad = true;
            transitionTo(State.WAIT_ARRIVE);
            cooldownTicks = 1;
            log.info("DAILIES: Selected nexus destination '{}' at index {}", searchText, destIndex);
        }
        else
        {
            // Fallback: can't find by name, try known indices for common destinations
            int fallbackIndex = -1;
            if ("Weiss".equals(searchText)) fallbackIndex = 3;
            else if ("Troll Stronghold".equals(searchText)) fallbackIndex = 4;

            if (fallbackIndex >= 0)
            {
                client.menuAction(fallbackIndex, NEXUS_CONTINUE, MenuAction.WIDGET_CONTINUE, 0, -1, "Continue", "");
                waitingForLoad = true;
                transitionTo(State.WAIT_ARRIVE);
                cooldownTicks = 1;
                log.info("DAILIES: Using fallback nexus index {} for '{}'", fallbackIndex, searchText);
            }
            else
            {
                log.warn("DAILIES: Could not find nexus destination '{}'", searchText);
                transitionTo(State.ADVANCE);
            }
        }
    }

    // ── State handlers ───────────────────────────────────────────────────────

    private void handleWaitArrive(Player player)
    {
        stateTickCount++;
        currentStep = "Traveling";

        if (waitingForLoad)
        {
            // While waiting for a load, nothing but this 20-tick timeout clears the flag. The
            // timeout goes to ADVANCE, which drops the current patch instead of farming it.
            if (stateTickCount > 20)
            {
                log.warn("DAILIES: Travel timeout");
                waitingForLoad = false;
                transitionTo(State.ADVANCE);
            }
            return;
        }

        if (player.getAnimation() == -1)
        {
            idleTickCount++;
            // Two idle ticks in a row are needed. Any animation resets the count, so a player
            // still moving or acting is never treated as arrived.
            if (idleTickCount >= 2)
            {
                // Smart skip: herb patch may already be in the loaded scene
                if (currentPatch != null)
                {
                    // If the patch object is found within 15 tiles, the walk is skipped and so is
                    // the Hosidius tool check in handleWalkToArea. Tools are then only found
                    // missing later, when composting or planting skips for lack of an item.
                    GameObject patch = findNearestObjectById(currentPatch.getHerbPatchId(), 15);
                    if (patch != null)
                    {
                        logAction("SMART: Patch " + currentPatch.getName() + " already in view (id=" + currentPatch.getHerbPatchId() + "), skipping walk");
                        farmStep = FarmStep.PICK_HERBS;
                        transitionTo(State.FARMING);
                        cooldownTicks = 1;
                        return;
                    }
                }

                transitionTo(State.WALK_TO_AREA);
                cooldownTicks = 1;
            }
        }
        else
        {
            idleTickCount = 0;
        }
    }

    private void handleWalkToArea(Player player)
    {
        stateTickCount++;
        statusText = "Walking";
        // Requires currentPatch to be set before this state is entered.
        currentStep = "Walking to " + currentPatch.getName();

        WorldPoint pos = player.getWorldLocation();
        WorldPoint target = currentPatch.getPatchLocation();
        int dist = pos.distanceTo(target);

        // Close enough for interaction
        if (dist <= 5)
        {
            // Arriving at Hosidius — check if tools need retrieving (first patch only)
            if (currentPatch == HerbPatch.HOSIDIUS && patchIndex == 0
                    && findInventorySlot("Bottomless compost bucket") == -1)
            {
                transitionTo(State.RETRIEVE_TOOLS);
            }
            else
            {
                farmStep = FarmStep.PICK_HERBS;
                transitionTo(State.FARMING);
            }
            cooldownTicks = 1;
            return;
        }

        // Use TravelPlugin for pathfinding
        if (stateTickCount == 1)
        {
            log.info("DAILIES: Using TravelPlugin to walk to {} (dist={})", currentPatch.getName(), dist);
            // The callbacks run when navigation ends, not when it was requested, so they read
            // currentPatch and patchIndex as they are at that moment. The Hosidius tool check here
            // repeats the one in the dist <= 5 branch, and the two must be kept the same.
            getTravelPlugin().travelTo(target, new NavigatorListener()
            {
                @Override
                public void onNavigationComplete(WorldPoint dest)
                {
                    log.info("DAILIES: TravelPlugin arrived at {} for {}", dest, currentPatch.getName());
                    if (currentPatch == HerbPatch.HOSIDIUS && patchIndex == 0
                            && findInventorySlot("Bottomless compost bucket") == -1)
                    {
                        transitionTo(State.RETRIEVE_TOOLS);
                    }
                    else
                    {
                        farmStep = FarmStep.PICK_HERBS;
                        transitionTo(State.FARMING);
                    }
                }

                @Override
                public void onNavigationFailed(String reason)
                {
                    // Failure still goes to FARMING. The farming steps skip themselves when the
                    // patch is not within 15 tiles.
                    log.warn("DAILIES: TravelPlugin failed for {}: {}", currentPatch.getName(), reason);
                    // Try farming anyway — patch might be close enough
                    farmStep = FarmStep.PICK_HERBS;
                    transitionTo(State.FARMING);
                }
            });
            return;
        }

        // Timeout safety — 80 ticks = 48 seconds
        if (stateTickCount > 80)
        {
            log.warn("DAILIES: Walk timeout to {} (dist={})", currentPatch.getName(), dist);
            // Travel is stopped before switching to FARMING so the navigator does not keep walking
            // while the patch is being worked.
            getTravelPlugin().stopTravel("Dailies timeout");
            farmStep = FarmStep.PICK_HERBS;
            transitionTo(State.FARMING);
        }
    }

    // ── RETRIEVE_TOOLS: withdraw compost bucket, secateurs, spade ────

    private void handleRetrieveTools(Player player)
    {
        stateTickCount++;
        statusText = "Getting tools";
        currentStep = "Tool Leprechaun";

        // Smart skip: if all tools already in inventory, skip tool retrieval
        if (step == 0 && hasItem(BOTTOMLESS_BUCKET) && hasItem(MAGIC_SECATEURS) && hasItem(SPADE))
        {
            logAction("SMART: Tools already in inventory, skipping RETRIEVE_TOOLS");
            farmStep = FarmStep.PICK_HERBS;
            transitionTo(State.FARMING);
            return;
        }

        NPC leprechaun = findNearestNpc("Tool Leprechaun", 15);

        switch (step)
        {
            case 0: // click Exchange
                if (leprechaun != null)
                {
                    // The NPC is addressed by its index in the third menu option slot.
                    client.menuAction(0, 0, MenuAction.NPC_THIRD_OPTION,
                            leprechaun.getIndex(), -1, "Exchange", "<col=ffff00>Tool Leprechaun");
                    step = 1;
                    cooldownTicks = 1; // fast step
                }
                else if (stateTickCount > 15)
                {
                    log.warn("DAILIES: Tool Leprechaun not found, skipping tool retrieval");
                    farmStep = FarmStep.PICK_HERBS;
                    transitionTo(State.FARMING);
                }
                break;

            case 1: // wait for the leprechaun interface, click Remove Compost Bucket
                // If the interface has not opened after 10 ticks, step and the counter are reset
                // and Exchange is clicked again. The 15-tick give-up in case 0 only applies when
                // the leprechaun is not found.
                if (client.getWidget(125, 1) != null)
                {
                    client.menuAction(-1, LEPR_RETRIEVE_BUCKET,
                            MenuAction.CC_OP, 1, -1,
                            "Remove", "<col=ff9040>Bottomless compost bucket</col>");
                    step = 2;
                    cooldownTicks = 1;
                }
                else if (stateTickCount > 10)
                {
                    step = 0;
                    stateTickCount = 0;
                }
                break;

            case 2: // Remove Magic Secateurs
                // Steps 2 to 4 each send one click per action without checking that the interface
                // is still open.
                client.menuAction(-1, LEPR_RETRIEVE_SECATEURS,
                        MenuAction.CC_OP, 1, -1, "Remove-1", "<col=ff9040>Magic secateurs</col>");
                step = 3;
                cooldownTicks = 1;
                break;

            case 3: // Remove Spade
                client.menuAction(-1, LEPR_RETRIEVE_SPADE,
                        MenuAction.CC_OP, 1, -1, "Remove-1", "<col=ff9040>Spade</col>");
                step = 4;
                cooldownTicks = 1;
                break;

            case 4: // close the interface
                client.menuAction(11, LEPR_CLOSE, MenuAction.CC_OP, 1, -1, "Close", "");
                step = 5;
                cooldownTicks = 1;
                break;

            case 5: // done, start farming
                farmStep = FarmStep.PICK_HERBS;
                transitionTo(State.FARMING);
                break;
        }
    }

    // ── FARMING: repeated per-patch steps ────────────────────────────────────

    private void handleFarming(Player player)
    {
        stateTickCount++;
        statusText = "Farming " + currentPatch.getName();

        switch (farmStep)
        {
            // ── Pick herbs ────────────────────────────────────────────────
            case PICK_HERBS:
                handleFarmPickHerbs(player);
                break;

            case WAIT_PICK:
                handleFarmWaitPick(player);
                break;

            // ── Herb replanting ───────────────────────────────────────────
            case NOTE_HERBS:
                // Herbs are never noted. This step only passes straight to planting.
                farmStep = FarmStep.PLANT_HERB; // herbs are not noted
                break;
            case PLANT_HERB:
            {
                HerbSeed seed = config.herbSeed();
                handleFarmPlantSeed(player, seed.getItemId(), seed.getSeedName(),
                        currentPatch.getHerbPatchId());
                break;
            }
            case WAIT_PLANT:
                handleFarmWaitAction(player, FarmStep.COMPOST_HERB);
                break;
            case COMPOST_HERB:
                handleFarmCompost(player, currentPatch.getHerbPatchId());
                break;
            // Allotments and the flower both require hasAllotments(). Snape grass wins when both
            // are enabled, and Limpwurt is reached directly only when snape grass is off.
            case WAIT_COMPOST:
                // Continue with allotments or flower only where the patch has them and they are enabled
                if (currentPatch.hasAllotments() && config.enableSnapeGrass())
                    handleFarmWaitAction(player, FarmStep.HARVEST_ALLOTMENT_1);
                else if (currentPatch.hasAllotments() && config.enableLimpwurt())
                    handleFarmWaitAction(player, FarmStep.HARVEST_FLOWER);
                else
                    handleFarmWaitAction(player, FarmStep.DONE);
                break;

            // ── Allotment 1 (Snape Grass) ─────────────────────────────────
            case HARVEST_ALLOTMENT_1:
                handleFarmHarvest(player, currentPatch.getAllotmentId1(), "Snape grass");
                break;
            case WAIT_HARVEST_A1:
                handleFarmWaitHarvest(player, FarmStep.NOTE_ALLOTMENT_1);
                break;
            case NOTE_ALLOTMENT_1:
                // 231 is the snape grass produce id and 22879 its seed id, as passed with their
                // names below.
                handleFarmNoteProduce(player, SNAPE_GRASS_UNNOTED, "Snape grass", FarmStep.PLANT_ALLOTMENT_1);
                break;
            case PLANT_ALLOTMENT_1:
                handleFarmPlantSeed(player, SNAPE_GRASS_SEED, "Snape grass seed",
                        currentPatch.getAllotmentId1());
                break;
            case WAIT_PLANT_A1:
                handleFarmWaitAction(player, FarmStep.COMPOST_ALLOTMENT_1);
                break;
            case COMPOST_ALLOTMENT_1:
                handleFarmCompost(player, currentPatch.getAllotmentId1());
                break;

            // ── Allotment 2 (Snape Grass) ─────────────────────────────────
            case HARVEST_ALLOTMENT_2:
                handleFarmHarvest(player, currentPatch.getAllotmentId2(), "Snape grass");
                break;
            case WAIT_HARVEST_A2:
                handleFarmWaitHarvest(player, FarmStep.NOTE_ALLOTMENT_2);
                break;
            case NOTE_ALLOTMENT_2:
                handleFarmNoteProduce(player, SNAPE_GRASS_UNNOTED, "Snape grass", FarmStep.PLANT_ALLOTMENT_2);
                break;
            case PLANT_ALLOTMENT_2:
                handleFarmPlantSeed(player, SNAPE_GRASS_SEED, "Snape grass seed",
                        currentPatch.getAllotmentId2());
                break;
            case WAIT_PLANT_A2:
                handleFarmWaitAction(player, FarmStep.COMPOST_ALLOTMENT_2);
                break;
            case COMPOST_ALLOTMENT_2:
                handleFarmCompost(player, currentPatch.getAllotmentId2());
                break;

            // ── Flower (Limpwurt) ─────────────────────────────────────────
            case HARVEST_FLOWER:
                handleFarmHarvest(player, currentPatch.getFlowerPatchId(), "Limpwurt");
                break;
            case WAIT_HARVEST_FLOWER:
                handleFarmWaitHarvest(player, FarmStep.NOTE_FLOWER);
                break;
            case NOTE_FLOWER:
                // 225 is the Limpwurt root produce id and 5100 its seed id, as passed with their
                // names.
                handleFarmNoteProduce(player, LIMPWURT_ROOT_UNNOTED, "Limpwurt root", FarmStep.PLANT_FLOWER);
                break;
            case PLANT_FLOWER:
                handleFarmPlantSeed(player, LIMPWURT_SEED, "Limpwurt seed",
                        currentPatch.getFlowerPatchId());
                break;
            case WAIT_PLANT_FLOWER:
                handleFarmWaitAction(player, FarmStep.COMPOST_FLOWER);
                break;
            case COMPOST_FLOWER:
                handleFarmCompost(player, currentPatch.getFlowerPatchId());
                break;

            case DONE:
                log.info("DAILIES: Farming complete at {}", currentPatch.getName());
                transitionTo(State.ADVANCE);
                break;
        }
    }

    // ── Farming step helpers ─────────────────────────────────────────────────

    private void handleFarmPickHerbs(Player player)
    {
        currentStep = "Picking herbs";

        GameObject patch = findNearestObjectById(currentPatch.getHerbPatchId(), 15);
        if (patch == null)
        {
            log.info("DAILIES: Herb patch {} not found, skipping to plant",
                    currentPatch.getHerbPatchId());
            farmStep = FarmStep.PLANT_HERB;
            return;
        }

        // Check what action the patch offers right now
        String action = getFirstObjectAction(patch.getId());
        String patchName = getObjectName(patch.getId());
        log.info("DAILIES: Herb patch state \u2014 name='{}', action='{}' at {}",
                patchName, action, currentPatch.getName());

        if ("Pick".equals(action))
        {
            clickObject(patch, "Pick", MenuAction.GAME_OBJECT_FIRST_OPTION);
            farmStep = FarmStep.WAIT_PICK;
            idleTickCount = 0;
            stateTickCount = 0;
            cooldownTicks = 1;
        }
        else if ("Inspect".equals(action) && !isEmptyPatchName(patchName))
        {
            logAction("SMART: Crop '" + patchName + "' already growing at " + currentPatch.getName()
                    + ", skipping herb steps");
            farmStep = FarmStep.COMPOST_HERB;
            advanceFarmStepPastCompost();
        }
        else if ("Clear".equals(action))
        {
            logAction("SMART: Dead crop at " + currentPatch.getName() + ", clearing");
            clickObject(patch, "Clear", MenuAction.GAME_OBJECT_FIRST_OPTION);
            farmStep = FarmStep.WAIT_PICK;
            idleTickCount = 0;
            stateTickCount = 0;
            cooldownTicks = 1;
        }
        else
        {
            // Empty patch — no herbs to pick, proceed to plant
            log.info("DAILIES: Patch empty/ready (name='{}', action='{}'), proceeding to plant",
                    patchName, action);
            farmStep = FarmStep.PLANT_HERB;
        }
    }

    private void handleFarmWaitPick(Player player)
    {
        stateTickCount++;

        if (player.getAnimation() == -1)
            idleTickCount++;
        else
            idleTickCount = 0;

        // The first three ticks after a click are ignored so the pick animation has time to start.
        // A decision needs at least 4 ticks.
        if (stateTickCount < 4)
            return;

        if (idleTickCount >= 2)
        {
            // Re-check: did the patch actually get picked?
            GameObject patch = findNearestObjectById(currentPatch.getHerbPatchId(), 15);
            if (patch != null)
            {
                String action = getFirstObjectAction(patch.getId());
                // Each re-click resets stateTickCount, so the 100-tick timeout restarts every
                // time.
                if ("Pick".equals(action) || "Harvest".equals(action))
                {
                    logAction("SMART: Patch still has crops after idle, re-clicking");
                    farmStep = FarmStep.PICK_HERBS;
                    stateTickCount = 0;
                    idleTickCount = 0;
                    cooldownTicks = 1;
                    return;
                }
            }

            log.info("DAILIES: Done picking herbs (ticks={}, idle={})", stateTickCount, idleTickCount);
            farmStep = FarmStep.PLANT_HERB;
            stateTickCount = 0;
            cooldownTicks = 1;
        }
        else if (stateTickCount > 100)
        {
            log.warn("DAILIES: Pick timeout");
            farmStep = FarmStep.PLANT_HERB;
            stateTickCount = 0;
        }
    }

    private void handleFarmPlantSeed(Player player, int seedItemId, String seedName, int patchObjId)
    {
        currentStep = "Planting " + seedName;

        // While the player animates, the step is left unchanged and retried on the next tick.
        if (player.getAnimation() != -1)
            return; // still animating

        // Smart check: is the patch still in harvest state? (produce wasn't picked)
        GameObject patch = findNearestObjectById(patchObjId, 15);
        if (patch != null)
        {
            String action = getFirstObjectAction(patch.getId());
            if ("Harvest".equals(action) || "Pick".equals(action))
            {
                // Patch still has crops — go back to harvest step
                FarmStep harvestStep = getHarvestStepForPlant(farmStep);
                if (harvestStep != null)
                {
                    log.info("DAILIES: Patch {} still has crops (action='{}'), going back to harvest",
                            patchObjId, action);
                    farmStep = harvestStep;
                    cooldownTicks = 1;
                }
                else
                {
                    log.info("DAILIES: Patch {} still has crops (action='{}') but no harvest step, skipping",
                            patchObjId, action);
                    advanceFarmStepPastPlant();
                }
                return;
            }

            // Smart check: is something already growing here?
            String patchName = getObjectName(patch.getId());
            if ("Inspect".equals(action) && !isEmptyPatchName(patchName))
            {
                logAction("SMART: '" + patchName + "' already growing at patch " + patchObjId
                        + ", skipping plant+compost");
                // Skip both plant AND compost since crop is already growing
                farmStep = getCompostStepForPlant(farmStep);
                advanceFarmStepPastCompost();
                return;
            }
        }

        // A missing seed is checked before a missing patch, and either one skips only the plant
        // step.
        int seedSlot = findInventorySlotByItemId(seedItemId);
        if (seedSlot == -1)
        {
            log.info("DAILIES: {} not found in inventory, skipping plant", seedName);
            advanceFarmStepPastPlant();
            return;
        }

        if (patch == null)
        {
            log.warn("DAILIES: Patch {} not found for planting", patchObjId);
            advanceFarmStepPastPlant();
            return;
        }

        // Use seed on patch
        useItemOnObject(seedSlot, seedItemId, seedName, patch);

        // Advance to next step
        farmStep = getNextFarmStep(farmStep, true);
        stateTickCount = 0;
        cooldownTicks = 1;
    }

    private void handleFarmCompost(Player player, int patchObjId)
    {
        currentStep = "Composting";

        if (player.getAnimation() != -1)
            return;

        // The bucket is found by the same id, 22997, used in the RETRIEVE_TOOLS skip check.
        int bucketSlot = findInventorySlotByItemId(BOTTOMLESS_BUCKET);
        if (bucketSlot == -1)
        {
            log.info("DAILIES: Bottomless compost bucket not found, skipping compost");
            advanceFarmStepPastCompost();
            return;
        }

        GameObject patch = findNearestObjectById(patchObjId, 15);
        if (patch == null)
        {
            log.warn("DAILIES: Patch {} not found for composting", patchObjId);
            advanceFarmStepPastCompost();
            return;
        }

        useItemOnObject(bucketSlot, BOTTOMLESS_BUCKET, "Bottomless compost bucket", patch);

        // After compost, move to next farm step
        farmStep = getNextFarmStep(farmStep, false);
        stateTickCount = 0;
        cooldownTicks = 1;
    }

    private void handleFarmHarvest(Player player, int patchObjId, String produceName)
    {
        currentStep = "Harvesting " + produceName;

        // -1 means this patch has no such sub-patch, and the whole allotment or flower group is
        // skipped.
        if (patchObjId == -1)
        {
            log.info("DAILIES: No {} patch configured, skipping", produceName);
            skipAllotmentGroup();
            return;
        }

        GameObject patch = findNearestObjectById(patchObjId, 15);
        if (patch == null)
        {
            log.info("DAILIES: {} patch {} not found", produceName, patchObjId);
            skipAllotmentGroup();
            return;
        }

        // Smart check: is the patch empty or growing?
        String action = getFirstObjectAction(patch.getId());
        String patchName = getObjectName(patch.getId());
        // A growing crop skips the whole group (harvest, note, plant, compost). A patch with
        // another action only skips to planting.
        if ("Inspect".equals(action) && !isEmptyPatchName(patchName))
        {
            logAction("SMART: '" + patchName + "' already growing, skipping " + produceName + " group");
            skipAllotmentGroup();
            return;
        }

        // Only click if harvestable (first option is Harvest or Pick)
        if (action != null && (action.equals("Harvest") || action.equals("Pick")))
        {
            clickObject(patch, action, MenuAction.GAME_OBJECT_FIRST_OPTION);
            farmStep = getHarvestWaitStep(farmStep);
            idleTickCount = 0;
            stateTickCount = 0;
            cooldownTicks = 1;
        }
        else
        {
            log.info("DAILIES: {} patch action is '{}', skipping to plant", produceName, action);
            skipHarvestToPlant();
        }
    }

    private void handleFarmWaitHarvest(Player player, FarmStep nextStep)
    {
        stateTickCount++;

        if (player.getAnimation() == -1)
            idleTickCount++;
        else
            idleTickCount = 0;

        if (stateTickCount < 4)
            return;

        // A full inventory is only logged. The next step is the same either way, and the note step
        // empties the produce.
        if (idleTickCount >= 2)
        {
            // Check for a full inventory (28 non-empty slots)
            if (isInventoryFull())
            {
                log.info("DAILIES: Inventory full during harvest, going to note step");
            }
            farmStep = nextStep;
            stateTickCount = 0;
            cooldownTicks = 1;
        }
        else if (stateTickCount > 60)
        {
            farmStep = nextStep;
            stateTickCount = 0;
        }
    }

    /** Returns true only when all 28 inventory slots are non-empty (item ID != -1). */
    private boolean isInventoryFull()
    {
        ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
        if (inv == null) return false;
        Item[] items = inv.getItems();
        int count = 0;
        for (Item item : items)
            if (item.getId() != -1) count++;
        // Counts occupied slots, for example 27 items plus one empty slot gives 27, which is not
        // full. A missing container counts as not full.
        return count >= 28;
    }

    private void handleFarmNoteProduce(Player player, int produceItemId, String produceName,
                                       FarmStep nextStep)
    {
        currentStep = "Noting " + produceName;

        int slot = findInventorySlotByItemId(produceItemId);
        if (slot == -1)
        {
            log.info("DAILIES: No {} to note", produceName);
            farmStep = nextStep;
            return;
        }

        NPC leprechaun = findNearestNpc("Tool Leprechaun", 15);
        if (leprechaun == null)
        {
            log.warn("DAILIES: Leprechaun not found for noting");
            farmStep = nextStep;
            return;
        }

        // The patch is re-checked on the same tick as the noting click, so it is not confirmed
        // that the produce was noted before the decision.
        useItemOnNpc(slot, produceItemId, produceName, leprechaun);

        // Re-check immediately: is the patch still in harvest mode?
        FarmStep harvestStep = getHarvestStepForNote(farmStep);
        if (harvestStep != null)
        {
            int patchId = getPatchIdForFarmStep(harvestStep);
            if (patchId != -1)
            {
                GameObject patch = findNearestObjectById(patchId, 15);
                if (patch != null)
                {
                    String action = getFirstObjectAction(patch.getId());
                    if ("Harvest".equals(action) || "Pick".equals(action))
                    {
                        log.info("DAILIES: Patch still has crops after noting, re-harvesting");
                        farmStep = harvestStep;
                        cooldownTicks = 1;
                        return;
                    }
                }
            }
        }

        farmStep = nextStep;
        cooldownTicks = 1;
    }

    /** Maps a plant step to its matching harvest step (used to re-harvest). */
    private FarmStep getHarvestStepForPlant(FarmStep plantStep)
    {
        switch (plantStep)
        {
            case PLANT_ALLOTMENT_1: return FarmStep.HARVEST_ALLOTMENT_1;
            case PLANT_ALLOTMENT_2: return FarmStep.HARVEST_ALLOTMENT_2;
            case PLANT_FLOWER:      return FarmStep.HARVEST_FLOWER;
            // Returns null for PLANT_HERB and any non-plant step. Callers treat null as having no
            // harvest step to return to.
            default:                return null;
        }
    }

    /** Maps a plant step to its corresponding compost step (used to skip both). */
    private FarmStep getCompostStepForPlant(FarmStep plantStep)
    {
        switch (plantStep)
        {
            case PLANT_HERB:        return FarmStep.COMPOST_HERB;
            case PLANT_ALLOTMENT_1: return FarmStep.COMPOST_ALLOTMENT_1;
            case PLANT_ALLOTMENT_2: return FarmStep.COMPOST_ALLOTMENT_2;
            case PLANT_FLOWER:      return FarmStep.COMPOST_FLOWER;
            // Any other step maps to DONE, so skipping past compost from an unknown step ends the
            // patch.
            default:                return FarmStep.DONE;
        }
    }

	// === Helpers ===

	/**
	 * Map a NOTE_* farm step to the corresponding HARVEST_* step.
	 */
	private FarmStep getHarvestStepForNote(FarmStep noteStep)
	{
		switch (noteStep)
		{
			case NOTE_ALLOTMENT_1: return FarmStep.HARVEST_ALLOTMENT_1;
			case NOTE_ALLOTMENT_2: return FarmStep.HARVEST_ALLOTMENT_2;
			case NOTE_FLOWER: return FarmStep.HARVEST_FLOWER;
			default: return null;
		}
	}

	/**
	 * Get the correct patch object ID for a given farm step.
	 */
	private int getPatchIdForFarmStep(FarmStep step)
	{
		if (currentPatch == null) return -1;
		switch (step)
		{
			case HARVEST_ALLOTMENT_1: return currentPatch.getAllotmentId1();
			case HARVEST_ALLOTMENT_2: return currentPatch.getAllotmentId2();
			case HARVEST_FLOWER: return currentPatch.getFlowerPatchId();
			default: return -1;
		}
	}

	/**
	 * Shared wait logic for farm actions (plant/compost).
	 * Moves farmStep to nextStep once the player has been idle long enough or the wait times out.
	 */
	private void handleFarmWaitAction(Player player, FarmStep nextStep)
	{
		stateTickCount++;

		if (player.getAnimation() == -1)
		{
			idleTickCount++;
		}
		else
		{
			idleTickCount = 0;
		}

		if (idleTickCount >= 2 || stateTickCount > 10)
		{
			// Smart skip: if this was a plant attempt and the patch is still weedy,
			// the plant failed. Skip compost and move on.
			if (farmStep == FarmStep.WAIT_PLANT)
			{
				GameObject patch = findNearestObjectById(currentPatch.getHerbPatchId(), 15);
				if (patch != null)
				{
					String action = getFirstObjectAction(patch.getId());
					if ("Rake".equals(action))
					{
						logAction("SMART: Patch still weedy after plant attempt, skipping compost");
						farmStep = FarmStep.COMPOST_HERB;
						advanceFarmStepPastCompost();
						return;
					}
				}
			}

			farmStep = nextStep;
			stateTickCount = 0;
			idleTickCount = 0;
			cooldownTicks = 1;
		}
	}

	/**
	 * Advance farmStep past the plant step to the correct compost step.
	 */
	private void advanceFarmStepPastPlant()
	{
		switch (farmStep)
		{
			case PLANT_HERB: farmStep = FarmStep.COMPOST_HERB; break;
			case PLANT_ALLOTMENT_1: farmStep = FarmStep.COMPOST_ALLOTMENT_1; break;
			case PLANT_ALLOTMENT_2: farmStep = FarmStep.COMPOST_ALLOTMENT_2; break;
			case PLANT_FLOWER: farmStep = FarmStep.COMPOST_FLOWER; break;
			default: farmStep = FarmStep.DONE; break;
		}
	}

	/**
	 * Advance farmStep past the compost step to the next harvest step.
	 */
	private void advanceFarmStepPastCompost()
	{
		switch (farmStep)
		{
			case COMPOST_HERB:
				// Move to allotment 1 or flower
				if (currentPatch.hasAllotments() && config.enableSnapeGrass())
				{
					farmStep = FarmStep.HARVEST_ALLOTMENT_1;
				}
				else if (currentPatch.hasAllotments() && config.enableLimpwurt())
				{
					// Skip the allotments, harvest flower
					farmStep = FarmStep.HARVEST_FLOWER;
				}
				else
				{
					farmStep = FarmStep.DONE;
				}
				break;
			case COMPOST_ALLOTMENT_1:
				farmStep = FarmStep.HARVEST_ALLOTMENT_2;
				break;
			case COMPOST_ALLOTMENT_2:
				farmStep = config.enableLimpwurt() ? FarmStep.HARVEST_FLOWER : FarmStep.DONE;
				break;
			case COMPOST_FLOWER:
				farmStep = FarmStep.DONE;
				break;
			default:
				farmStep = FarmStep.DONE;
				break;
		}
	}

	/**
	 * Get the next farm step after a plant/compost action completes.
	 */
	private FarmStep getNextFarmStep(FarmStep current, boolean isPlant)
	{
		if (isPlant)
		{
			switch (current)
			{
				case PLANT_HERB: return FarmStep.WAIT_PLANT;
				case PLANT_ALLOTMENT_1: return FarmStep.WAIT_PLANT_A1;
				case PLANT_ALLOTMENT_2: return FarmStep.WAIT_PLANT_A2;
				case PLANT_FLOWER: return FarmStep.WAIT_PLANT_FLOWER;
				default: return FarmStep.DONE;
			}
		}
		else
		{
			// Compost -> advance past it
			switch (current)
			{
				case COMPOST_HERB:
					if (currentPatch.hasAllotments() && config.enableSnapeGrass())
						return FarmStep.HARVEST_ALLOTMENT_1;
					else if (currentPatch.hasAllotments() && config.enableLimpwurt())
						return FarmStep.HARVEST_FLOWER;
					return FarmStep.DONE;
				case COMPOST_ALLOTMENT_1: return FarmStep.HARVEST_ALLOTMENT_2;
				case COMPOST_ALLOTMENT_2: return config.enableLimpwurt() ? FarmStep.HARVEST_FLOWER : FarmStep.DONE;
				case COMPOST_FLOWER: return FarmStep.DONE;
				default: return FarmStep.DONE;
			}
		}
	}

	/**
	 * Get the wait step after a harvest action.
	 */
	private FarmStep getHarvestWaitStep(FarmStep current)
	{
		switch (current)
		{
			case HARVEST_ALLOTMENT_1: return FarmStep.WAIT_HARVEST_A1;
			case HARVEST_ALLOTMENT_2: return FarmStep.WAIT_HARVEST_A2;
			case HARVEST_FLOWER: return FarmStep.WAIT_HARVEST_FLOWER;
			default: return FarmStep.DONE;
		}
	}

	/**
	 * Skip the rest of the current allotment/flower group.
	 */
	private void skipAllotmentGroup()
	{
		switch (farmStep)
		{
			case HARVEST_ALLOTMENT_1:
			case WAIT_HARVEST_A1:
			case NOTE_ALLOTMENT_1:
			case PLANT_ALLOTMENT_1:
			case WAIT_PLANT_A1:
			case COMPOST_ALLOTMENT_1:
				farmStep = FarmStep.HARVEST_ALLOTMENT_2;
				break;
			case HARVEST_ALLOTMENT_2:
			case WAIT_HARVEST_A2:
			case NOTE_ALLOTMENT_2:
			case PLANT_ALLOTMENT_2:
			case WAIT_PLANT_A2:
			case COMPOST_ALLOTMENT_2:
				farmStep = FarmStep.HARVEST_FLOWER;
				break;
			case HARVEST_FLOWER:
			case WAIT_HARVEST_FLOWER:
			case NOTE_FLOWER:
			case PLANT_FLOWER:
			case WAIT_PLANT_FLOWER:
			case COMPOST_FLOWER:
				farmStep = FarmStep.DONE;
				break;
			default:
				farmStep = FarmStep.DONE;
				break;
		}
	}

	/**
	 * Skip from harvest to plant step.
	 */
	private void skipHarvestToPlant()
	{
		switch (farmStep)
		{
			case HARVEST_ALLOTMENT_1: farmStep = FarmStep.PLANT_ALLOTMENT_1; break;
			case HARVEST_ALLOTMENT_2: farmStep = FarmStep.PLANT_ALLOTMENT_2; break;
			case HARVEST_FLOWER: farmStep = FarmStep.PLANT_FLOWER; break;
			default: farmStep = FarmStep.DONE; break;
		}
	}

	// === State Handlers ===

	private void handleAdvance()
	{
		patchIndex++;

		if (patchIndex >= patchRoute.size())
		{
			// All patches done, store tools
			log.info("DAILIES: All patches done, storing tools");
			transitionTo(State.STORE_TOOLS);
			return;
		}

		// Move to next patch
		currentPatch = patchRoute.get(patchIndex);
		goToJewelBox = false;
		transitionTo(State.HOUSE_TELE);
		cooldownTicks = 1;
		log.info("DAILIES: Moving to patch {}/{}: {}", patchIndex + 1, patchRoute.size(), currentPatch.getName());
	}

	// ========================================================================
	// STORE_TOOLS State Handler
	// Step 0: Talk to Tool Leprechaun
	// Step 1: Store magic secateurs
	// Step 2: Store spade
	// Step 3: Store compost bucket
	// Step 4: Close the leprechaun interface
	// Step 5: Use snape grass on the leprechaun
	// Step 6: Use limpwurt root on the leprechaun
	// ========================================================================
	private void handleStoreTools(Player player)
	{
		stateTickCount++;
		statusText = "Storing tools";
		currentStep = "Tool Leprechaun";

		// SMART: Skip tool store if chaining into seaweed (keeping bucket)
		if (step == 0 && shouldChainSeaweed())
		{
			logAction("SMART: Chaining to seaweed, skipping tool store (keeping bucket)");
			transitionTo(State.RETURN_HOME);
			return;
		}

		// SMART: Check if tools are actually in inventory
		if (step == 0 && !hasItem(BOTTOMLESS_BUCKET) && !hasItem(MAGIC_SECATEURS) && !hasItem(SPADE))
		{
			logAction("SMART: No tools in inventory, skipping STORE_TOOLS");
			transitionTo(State.RETURN_HOME);
			return;
		}

		NPC leprechaun = findNearestNpc("Tool Leprechaun", 15);

		switch (step)
		{
			case 0:
				if (leprechaun == null)
				{
					if (stateTickCount > 10)
					{
						log.warn("DAILIES: Leprechaun not found for storing");
						transitionTo(State.RETURN_HOME);
					}
					return;
				}

				client.menuAction(
					0,
					0,
					MenuAction.NPC_THIRD_OPTION,
					leprechaun.getIndex(),
					-1,
					"Exchange",
					"<col=ffff00>Tool Leprechaun"
				);
				step = 1;
				cooldownTicks = 1;
				break;

			// Wait for the leprechaun interface
			case 1:
				if (client.getWidget(126, 3) == null)
				{
					if (stateTickCount > 10)
					{
						step = 0;
						stateTickCount = 0;
					}
					return;
				}

				// Store magic secateurs
				client.menuAction(
					-1,
					LEPR_STORE_SECATEURS,
					MenuAction.CC_OP,
					1, // Store-1
					-1,
					"Store-1",
					"<col=ff9040>Magic secateurs</col>"
				);
				step = 2;
				cooldownTicks = 1;
				break;

			case 2:
				// Store spade
				client.menuAction(
					-1,
					LEPR_STORE_SPADE,
					MenuAction.CC_OP,
					1, // Store-1
					-1,
					"Store-1",
					"<col=ff9040>Spade</col>"
				);
				step = 3;
				cooldownTicks = 1;
				break;

			case 3:
				// Store compost bucket
				client.menuAction(
					-1,
					LEPR_STORE_BUCKET,
					MenuAction.CC_OP,
					1, // Store
					-1,
					"Store",
					"<col=ff9040>Bottomless compost bucket</col>"
				);
				step = 4;
				cooldownTicks = 1;
				break;

			// Close the leprechaun interface
			case 4:
				client.menuAction(
					11,
					LEPR_CLOSE,
					MenuAction.CC_OP,
					1, // Close
					-1,
					"Close",
					""
				);
				step = 5;
				cooldownTicks = 1;
				break;

			// Use snape grass on the leprechaun, if any
			case 5:
				{
					NPC lepr2 = findNearestNpc("Tool Leprechaun", 15);
					int snapeSlot = findInventorySlotByItemId(SNAPE_GRASS_UNNOTED);
					if (snapeSlot != -1 && lepr2 != null)
					{
						useItemOnNpc(snapeSlot, SNAPE_GRASS_UNNOTED, "Snape grass", lepr2);
						cooldownTicks = 1;
						step = 6;
					}
					else
					{
						step = 6;
					}
					break;
				}

			// Use limpwurt root on the leprechaun, if any
			case 6:
				{
					// Re-acquire leprechaun reference
					NPC lepr3 = findNearestNpc("Tool Leprechaun", 15);
					int limpSlot = findInventorySlotByItemId(LIMPWURT_ROOT_UNNOTED);
					if (limpSlot != -1 && lepr3 != null)
					{
						useItemOnNpc(limpSlot, LIMPWURT_ROOT_UNNOTED, "Limpwurt root", lepr3);
						cooldownTicks = 1;
					}
					transitionTo(State.RETURN_HOME);
					break;
				}
		}
	}

	// ========================================================================
	// RETURN_HOME State Handler
	// Step 0: Switch to magic tab
	// Step 1: Cast "Teleport to House"
	// Step 2: Switch back to inventory tab, wait for POH load
	// ========================================================================
	private void handleReturnHome()
	{
		// Already in POH? Skip teleport.
		if (step == 0 && (findNearestObject(EXIT_PORTAL, 20) != null
			|| findNearestObject(PORTAL_NEXUS, 20) != null))
		{
			logAction("SMART: Already in POH, skipping RETURN_HOME");
			goToJewelBox = true;
			waitingForLoad = false;
			transitionTo(State.WAIT_POH);
			return;
		}

		// SMART: Verify rune pouch is in inventory
		if (step == 0 && !hasItem(DIVINE_RUNE_POUCH) && !hasItemContaining("rune pouch"))
		{
			log.warn("DAILIES: SMART: No rune pouch for return home — stopping");
			statusText = "No rune pouch!";
			stopRun();
			return;
		}

		statusText = "Returning";
		currentStep = "House tele";

		// Step 0: Switch to magic spellbook
		// Widget 10551361 = spellbook tab icon
		switch (step)
		{
			case 0:
				client.menuAction(
					-1,
					MAGIC_TAB,
					MenuAction.CC_OP,
					1, // Magic
					-1,
					"Magic",
					""
				);
				step = 1;
				cooldownTicks = 1;
				break;

			// Step 1: Cast "Teleport to House"
			// Widget 14286880 = "Teleport to House" spell button
			case 1:
				client.menuAction(
					-1,
					HOUSE_TELE_SPELL,
					MenuAction.CC_OP,
					1, // Cast
					-1,
					"Cast",
					"<col=00ff00>Teleport to House</col>"
				);
				step = 2;
				cooldownTicks = 1;
				break;

			// Step 2: Switch to inventory tab and wait for POH load
			// Widget 10551358 = inventory tab icon
			case 2:
				client.menuAction(
					-1,
					INVENTORY_TAB,
					MenuAction.CC_OP,
					1, // Inventory
					-1,
					"Inventory",
					""
				);
				waitingForLoad = true;
				goToJewelBox = true;
				transitionTo(State.WAIT_POH);
				cooldownTicks = 2;
				break;
		}
	}

	// ========================================================================
	// JEWEL_BOX_TELE State Handler
	// Step 0: Click Jewellery Box object → "Teleport Menu"
	// Step 1: Wait for widget 590, click "Farming Guild"
	// ========================================================================
	private void handleJewelBoxTele(Player player)
	{
		stateTickCount++;
		statusText = "Returning";
		currentStep = "Jewellery Box";

		switch (step)
		{
			// Click Jewellery Box → "Teleport Menu" (SECOND_OPTION)
			case 0:
				GameObject jbox = findNearestObject(JEWELLERY_BOX, 20);
				if (jbox != null)
				{
					clickObject(jbox, "Teleport Menu", MenuAction.GAME_OBJECT_SECOND_OPTION);
					step = 1;
					cooldownTicks = 1;
					stateTickCount = 0;
					log.info("DAILIES: Clicking Jewellery Box → Teleport Menu");
				}
				else if (stateTickCount > 15)
				{
					log.warn("DAILIES: Jewellery Box not found in POH");
					transitionTo(State.DONE);
				}
				break;

			// Wait for widget 590, click "Farming Guild"
			case 1:
				Widget jboxWidget = client.getWidget(590, 5);
				if (jboxWidget == null)
				{
					if (stateTickCount > 10)
					{
						step = 0;
						stateTickCount = 0;
					}
					return;
				}

				client.menuAction(
					10,
					JEWEL_BOX_FARMING_GUILD,
					MenuAction.CC_OP,
					1, // Farming Guild
					-1,
					"Farming Guild",
					""
				);
				waitingForLoad = true;
				transitionTo(State.WAIT_FARMING_GUILD);
				cooldownTicks = 1;
				log.info("DAILIES: Selected Farming Guild teleport");
				break;
		}
	}

	private void handleWaitFarmingGuild(Player player)
	{
		stateTickCount++;
		currentStep = "Traveling to Farming Guild";

		if (waitingForLoad)
		{
			if (stateTickCount > 20)
			{
				waitingForLoad = false; // Loading is probably done
				stateTickCount = 0;
			}
			return;
		}

		if (player.getAnimation() == -1)
		{
			idleTickCount++;
			if (idleTickCount >= 2)
			{
				// Route to correct banking state based on run type
				if (!initialBankDone)
				{
					if (runType == RunType.BIRDHOUSE)
					{
						transitionTo(State.BH_BANKING);
						log.info("DAILIES: At Farming Guild, starting birdhouse banking");
					}
					else if (runType == RunType.SEAWEED)
					{
						transitionTo(State.SW_BANKING);
						log.info("DAILIES: At Farming Guild, starting seaweed banking");
					}
					else
					{
						transitionTo(State.BANKING);
						log.info("DAILIES: At Farming Guild, starting initial banking");
					}
				}
				else
				{
					transitionTo(State.FINAL_BANK);
					log.info("DAILIES: At Farming Guild, starting final deposit");
				}
				cooldownTicks = 1;
			}
		}
		else
		{
			idleTickCount = 0;
		}
	}

    // Final bank visit, one step per call. Steps 0-3 are the plain deposit. 29-40 chain into a
    // seaweed run (and optionally birdhouse gear). 60-65 chain into a birdhouse run. Any chain
    // step that finds the bank closed goes back to step 0.
    private void handleFinalBank(Player player) {
        stateTickCount++;
        statusText = "Banking";
        currentStep = "Final deposit";

        switch (step) {
            case 0: {
                GameObject finalBank = findNearestBank(20);
                if (finalBank != null) {
                    clickBank(finalBank);
                    step = 1;
                    cooldownTicks = 1;
                } else if (stateTickCount > 15) {
                    log.warn("DAILIES: Bank not found for final deposit");
                    transitionTo(State.DONE);
                }
                break;
            }
            case 1:
                if (!isBankOpen()) {
                    // Waits up to 15 ticks for the bank to open, then clicks it again from step 0.
                    if (stateTickCount > 15) { step = 0; stateTickCount = 0; }
                    return;
                }
                // Smart deposit — keep gear needed for next chained run
                if (shouldChainSeaweed()) {
                    Set<Integer> finalKeep = new HashSet<>();
                    finalKeep.add(DIVINE_RUNE_POUCH);
                    finalKeep.add(OPEN_HERB_SACK);
                    // The first three ids are kept in both chain sets.
                    finalKeep.add(OPEN_SILKLINED_HERB_SACK);               // Silklined herb sack
                    finalKeep.add(FISHBOWL_HELMET);
                    finalKeep.add(DIVING_APPARATUS);
                    finalKeep.add(SEAWEED_SPORE);
                    finalKeep.add(BOTTOMLESS_BUCKET);
                    finalKeep.add(SPADE);
                    finalKeep.add(MAGIC_SECATEURS);
                    if (shouldChainBirdhouse()) {
                        finalKeep.add(CHISEL);
                        finalKeep.add(HAMMER);
                        finalKeep.add(MAGIC_LOGS);
                        finalKeep.add(POTATO_SEED);
                    }
                    depositInventoryExcept(finalKeep);
                } else if (shouldChainBirdhouse()) {
                    Set<Integer> finalKeep = new HashSet<>();
                    finalKeep.add(DIVINE_RUNE_POUCH);
                    finalKeep.add(OPEN_HERB_SACK);
                    finalKeep.add(OPEN_SILKLINED_HERB_SACK);
                    finalKeep.add(CHISEL);
                    finalKeep.add(HAMMER);
                    finalKeep.add(MAGIC_LOGS);
                    finalKeep.add(POTATO_SEED);
                    depositInventoryExcept(finalKeep);
                } else {
                    depositAllHarvestedItems();
                }
                // Reaches step 2 whichever deposit path ran.
                step = 2;
                cooldownTicks = 1;
                break;
            case 2: {
                // Empty sack into bank
                int sackId = findHerbSackId();
                // A non-positive sack id means no sack. With no sack in the inventory the empty
                // step is skipped and the flow continues.
                int sackSlot = sackId > 0 ? findInventorySlotByItemId(sackId) : -1;
                if (sackSlot != -1) {
                    // The menu target text must match the sack variant being clicked.
                    String sackName = sackId == OPEN_SILKLINED_HERB_SACK ? "Open silklined herb sack" : "Open herb sack";
                    client.menuAction(sackSlot, BANK_INV_DEPOSIT, MenuAction.CC_OP_LOW_PRIORITY,
                            9, sackId, "Empty to bank", "<col=ff9040>" + sackName + "</col>");
                }
                // Seaweed takes precedence. A pending birdhouse chain is then served from steps
                // 34-37 instead of 60-65.
                if (shouldChainSeaweed()) {
                    step = 29;
                } else if (shouldChainBirdhouse()) {
                    step = 60;
                } else {
                    step = 3;
                }
                cooldownTicks = 1;
                break;
            }
            case 3:
                // Same close action as steps 40 and 65.
                client.menuAction(11, BANK_CLOSE,
                        MenuAction.CC_OP, 1, -1, "Close", "");
                transitionTo(State.DONE);
                break;
            // ---- Herb chains to seaweed ----
            case 29: {
                if (!isBankOpen()) { step = 0; stateTickCount = 0; break; }
                // Issues a second sack action, Deposit-All, after step 2's empty action.
                int depSackId = findHerbSackId();
                int sackDepSlot = depSackId > 0 ? findInventorySlotByItemId(depSackId) : -1;
                if (sackDepSlot != -1) {
                    String depSackName = depSackId == OPEN_SILKLINED_HERB_SACK ? "Open silklined herb sack" : "Open herb sack";
                    client.menuAction(sackDepSlot, BANK_INV_DEPOSIT, MenuAction.CC_OP, 2, depSackId,
                            "Deposit-All", "<col=ff9040>" + depSackName + "</col>");
                }
                step = 30;
                cooldownTicks = 1;
                break;
            }
            case 30:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                currentStep = "Withdrawing seaweed gear";
                // Each withdraw step skips the withdrawal if the item is already held. It advances
                // without confirming the withdrawal, one item per tick.
                if (hasItem(FISHBOWL_HELMET)) { step = 31; break; }
                withdrawFromBank(FISHBOWL_HELMET, false);
                step = 31; cooldownTicks = 1; break;
            case 31:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                if (hasItem(DIVING_APPARATUS)) { step = 32; break; }
                withdrawFromBank(DIVING_APPARATUS, false);
                step = 32; cooldownTicks = 1; break;
            case 32:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                if (hasItem(SEAWEED_SPORE)) { step = 33; break; }
                withdrawFromBank(SEAWEED_SPORE, true);
                step = 33; cooldownTicks = 1; break;
            case 33:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                if (hasItem(BOTTOMLESS_BUCKET)) { step = 34; break; }
                withdrawFromBank(BOTTOMLESS_BUCKET, false);
                step = 34; cooldownTicks = 1; break;
            case 34:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                if (shouldChainBirdhouse()) {
                    currentStep = "Withdrawing birdhouse gear";
                    if (hasItem(CHISEL)) { step = 35; break; }
                    withdrawFromBank(CHISEL, false);
                    step = 35; cooldownTicks = 1; break;
                }
                // Without a birdhouse chain, goes straight to closing the bank.
                step = 40;
                break;
            case 35:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                // Resets the attempt counter before the log loop in step 36.
                if (hasItem(HAMMER)) { step = 36; bhLogCount = 0; break; }
                withdrawFromBank(HAMMER, false);
                step = 36; cooldownTicks = 1; bhLogCount = 0; break;
            case 36: {
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                int logCount = countItemByItemId(MAGIC_LOGS);
                // Stops once 4 logs are held or after 4 attempts, so a bank without logs cannot
                // loop forever. For example, holding 1 log and getting one per withdrawal, three
                // attempts reach 4.
                if (logCount >= 4) { step = 37; break; }
                withdrawFromBank(MAGIC_LOGS, false);
                bhLogCount++;
                if (bhLogCount >= 4) { step = 37; }
                cooldownTicks = 1;
                break;
            }
            case 37:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                if (hasItem(POTATO_SEED)) { step = 40; break; }
                withdrawFromBank(POTATO_SEED, true);
                step = 40; cooldownTicks = 1; break;
            case 40: {
                client.menuAction(11, BANK_CLOSE,
                        MenuAction.CC_OP, 1, -1, "Close", "");
                logAction("CHAIN: Herb run complete, starting seaweed run");
                // Fresh per-run state for the chained seaweed run. initialBankDone is set because
                // gear was just withdrawn in this visit.
                runType = RunType.SEAWEED;
                swPatch = 0;
                swDivingGearEquipped = false;
                initialBankDone = true;
                goToDigsite = true;
                transitionTo(State.HOUSE_TELE);
                break;
            }
            // ---- Herb chains to birdhouse ----
            case 60: {
                if (!isBankOpen()) { step = 0; stateTickCount = 0; break; }
                int depSackId2 = findHerbSackId();
                int sackDepSlot2 = depSackId2 > 0 ? findInventorySlotByItemId(depSackId2) : -1;
                if (sackDepSlot2 != -1) {
                    String depSackName2 = depSackId2 == OPEN_SILKLINED_HERB_SACK ? "Open silklined herb sack" : "Open herb sack";
                    client.menuAction(sackDepSlot2, BANK_INV_DEPOSIT, MenuAction.CC_OP, 2, depSackId2,
                            "Deposit-All", "<col=ff9040>" + depSackName2 + "</col>");
                }
                step = 61;
                cooldownTicks = 1;
                break;
            }
            case 61:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                currentStep = "Withdrawing birdhouse gear";
                if (hasItem(CHISEL)) { step = 62; break; }
                withdrawFromBank(CHISEL, false);
                step = 62; cooldownTicks = 1; break;
            case 62:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                if (hasItem(HAMMER)) { step = 63; bhLogCount = 0; break; }
                withdrawFromBank(HAMMER, false);
                step = 63; cooldownTicks = 1; bhLogCount = 0; break;
            case 63: {
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                int logCount2 = countItemByItemId(MAGIC_LOGS);
                if (logCount2 >= 4) { step = 64; break; }
                withdrawFromBank(MAGIC_LOGS, false);
                bhLogCount++;
                if (bhLogCount >= 4) { step = 64; }
                cooldownTicks = 1;
                break;
            }
            case 64:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                if (hasItem(POTATO_SEED)) { step = 65; break; }
                withdrawFromBank(POTATO_SEED, true);
                step = 65; cooldownTicks = 1; break;
            case 65: {
                client.menuAction(11, BANK_CLOSE,
                        MenuAction.CC_OP, 1, -1, "Close", "");
                logAction("CHAIN: Herb run complete, starting birdhouse run");
                // Resets every birdhouse counter so the chained run starts at zone 0, house 0 with
                // no retries.
                runType = RunType.BIRDHOUSE;
                bhZone = 0;
                bhHouse = 0;
                bhNavigating = false;
                bhWalkRetries = 0;
                bhMushtreeRetries = 0;
                bhActionRetries = 0;
                initialBankDone = true;
                goToDigsite = true;
                transitionTo(State.HOUSE_TELE);
                break;
            }
        }
    }


    // ==================== Shared Helpers ====================

    private void clickObject(TileObject obj, String option, MenuAction menuAction) {
        // Menu actions take scene coordinates, which are world coordinates minus the scene base.
        // For example, world x 3200 with base x 3136 gives scene x 64.
        WorldPoint worldPos = obj.getWorldLocation();
        int sceneX = worldPos.getX() - client.getBaseX();
        int sceneY = worldPos.getY() - client.getBaseY();
        client.menuAction(sceneX, sceneY, menuAction, obj.getId(), -1, option, "");
        logAction("Click " + option + " on " + obj.getId() + " at scene(" + sceneX + "," + sceneY + ")");
    }

    // Two actions in order. The first selects the inventory item as a target, the second uses it
    // on the object. Reversing them would leave no item selected for the second action.
    private void useItemOnObject(int inventorySlot, int itemId, String itemName, TileObject obj) {
        client.menuAction(inventorySlot, INVENTORY_WIDGET, MenuAction.WIDGET_TARGET,
                0, itemId, "Use", "<col=ff9040>" + itemName + "</col>");
        WorldPoint worldPos = obj.getWorldLocation();
        int sceneX = worldPos.getX() - client.getBaseX();
        int sceneY = worldPos.getY() - client.getBaseY();
        client.menuAction(sceneX, sceneY, MenuAction.WIDGET_TARGET_ON_GAME_OBJECT,
                obj.getId(), -1, "Use", "<col=ff9040>" + itemName + "</col>");
        logAction("Use " + itemName + " on obj " + obj.getId() + " at scene(" + sceneX + "," + sceneY + ")");
    }

    private void useItemOnNpc(int inventorySlot, int itemId, String itemName, NPC npc) {
        client.menuAction(inventorySlot, INVENTORY_WIDGET, MenuAction.WIDGET_TARGET,
                0, itemId, "Use", "<col=ff9040>" + itemName + "</col>");
        // NPCs are targeted by index rather than by coordinates, so both coordinate arguments are
        // 0.
        client.menuAction(0, 0, MenuAction.WIDGET_TARGET_ON_NPC,
                npc.getIndex(), -1, "Use",
                "<col=ff9040>" + itemName + "</col><col=ffffff> -> <col=ffff00>" + npc.getName());
        logAction("Use " + itemName + " on NPC " + npc.getName() + " (idx=" + npc.getIndex() + ")");
    }

    private void walkTo(WorldPoint target) {
        NavigatorHelper.walkTo(client, target);
    }

    /** Clamp the target to 10 tiles, then walk toward it via the minimap */
    private void walkToMinimap(WorldPoint target) {
        NavigatorHelper.walkToward(client, clampWalkTarget(target, 10), 10);
    }

    /** Clamp the target to maxDist from player for minimap walking */
    private WorldPoint clampWalkTarget(WorldPoint target, int maxDist) {
        Player player = client.getLocalPlayer();
        if (player == null) return target;
        WorldPoint pos = player.getWorldLocation();
        int dx = target.getX() - pos.getX();
        int dy = target.getY() - pos.getY();
        double dist = Math.sqrt(dx * dx + dy * dy);
        if (dist <= maxDist) return target;
        double scale = maxDist / dist;
        return new WorldPoint(
            pos.getX() + (int)(dx * scale),
            pos.getY() + (int)(dy * scale),
            target.getPlane());
    }

    // Within 3 tiles walks straight to the target. Farther targets go through the minimap, limited
    // to 10 tiles per call, so callers must keep calling until arrival.
    private void walkToward(WorldPoint target) {
        Player player = client.getLocalPlayer();
        if (player == null) return;
        WorldPoint pos = player.getWorldLocation();
        int dx = target.getX() - pos.getX();
        int dy = target.getY() - pos.getY();
        double dist = Math.sqrt(dx * dx + dy * dy);
        if (dist <= 3) {
            walkTo(target);
            return;
        }
        WorldPoint walkTarget = target;
        if (dist > 10) {
            double scale = 10.0 / dist;
            walkTarget = new WorldPoint(
                pos.getX() + (int)(dx * scale),
                pos.getY() + (int)(dy * scale),
                target.getPlane());
        }
        walkToMinimap(walkTarget);
    }

    // Scans the whole 104x104 scene on the current plane. It returns null when nothing matches
    // within maxDist, which is inclusive. On equal distances the first object found wins.
    private GameObject findNearestObject(int objectId, int maxDist) {
        Player player = client.getLocalPlayer();
        if (player == null) return null;
        Scene scene = client.getScene();
        Tile[][][] tiles = scene.getTiles();
        int plane = client.getPlane();
        GameObject nearest = null;
        int nearestDist = Integer.MAX_VALUE;
        for (int x = 0; x < 104; x++) {
            for (int y = 0; y < 104; y++) {
                Tile tile = tiles[plane][x][y];
                if (tile == null) continue;
                for (GameObject go : tile.getGameObjects()) {
                    if (go == null || go.getId() != objectId) continue;
                    int d = player.getWorldLocation().distanceTo(go.getWorldLocation());
                    if (d < nearestDist && d <= maxDist) { nearestDist = d; nearest = go; }
                }
            }
        }
        return nearest;
    }

    // Like findNearestObject but matches any object kind on a tile: ground, wall, decorative or
    // game object.
    private TileObject findNearestAnyObject(int objectId, int maxDist) {
        Player player = client.getLocalPlayer();
        if (player == null) return null;
        Scene scene = client.getScene();
        Tile[][][] tiles = scene.getTiles();
        int plane = client.getPlane();
        TileObject nearest = null;
        int nearestDist = Integer.MAX_VALUE;
        for (int x = 0; x < 104; x++) {
            for (int y = 0; y < 104; y++) {
                Tile tile = tiles[plane][x][y];
                if (tile == null) continue;
                TileObject[] candidates = {
                    tile.getGroundObject(), tile.getWallObject(), tile.getDecorativeObject()
                };
                for (TileObject obj : candidates) {
                    if (obj == null || obj.getId() != objectId) continue;
                    int d = player.getWorldLocation().distanceTo(obj.getWorldLocation());
                    if (d < nearestDist && d <= maxDist) { nearestDist = d; nearest = obj; }
                }
                for (GameObject go : tile.getGameObjects()) {
                    if (go == null || go.getId() != objectId) continue;
                    int d = player.getWorldLocation().distanceTo(go.getWorldLocation());
                    if (d < nearestDist && d <= maxDist) { nearestDist = d; nearest = go; }
                }
            }
        }
        return nearest;
    }

    /** Alias for findNearestObject */
    private GameObject findNearestObjectById(int objectId, int maxDist) {
        return findNearestObject(objectId, maxDist);
    }

    /**
     * Find the nearest game object with a "Bank" action, or a bank/chest-named
     * object with a "Use" action.
     */
    private GameObject findNearestBank(int maxDist) {
        Player player = client.getLocalPlayer();
        if (player == null) return null;
        Scene scene = client.getScene();
        if (scene == null) return null;
        Tile[][][] tiles = scene.getTiles();
        if (tiles == null) return null;
        int plane = client.getPlane();
        if (plane < 0 || plane >= tiles.length || tiles[plane] == null) return null;
        GameObject nearest = null;
        int nearestDist = Integer.MAX_VALUE;
        for (int x = 0; x < 104; x++) {
            for (int y = 0; y < 104; y++) {
                Tile tile = tiles[plane][x][y];
                if (tile == null) continue;
                for (GameObject go : tile.getGameObjects()) {
                    if (go == null) continue;
                    int d = player.getWorldLocation().distanceTo(go.getWorldLocation());
                    // The distance filter runs before the definition lookup, so only closer
                    // candidates cost a lookup.
                    if (d >= nearestDist || d > maxDist) continue;
                    try {
                        ObjectComposition comp = client.getObjectDefinition(go.getId());
                        if (comp == null) continue;
                        // Handle transformed objects (multiloc impostors)
                        if (comp.getImpostorIds() != null) {
                            ObjectComposition impostor = comp.getImpostor();
                            if (impostor != null) comp = impostor;
                        }
                        String name = comp.getName();
                        String[] actions = comp.getActions();
                        if (name == null || actions == null) continue;
                        // Check for game objects with "Bank" action
                        boolean hasBank = false;
                        for (String a : actions) {
                            if (a != null && a.equals("Bank")) { hasBank = true; break; }
                        }
                        // Otherwise accept bank/chest-named objects with a "Use" action
                        if (!hasBank) {
                            String lower = name.toLowerCase();
                            if (lower.contains("bank") || lower.contains("chest")) {
                                for (String a : actions) {
                                    if (a != null && a.equals("Use")) { hasBank = true; break; }
                                }
                            }
                        }
                        if (!hasBank) continue;
                        nearestDist = d;
                        nearest = go;
                    } catch (Exception e) { /* skip */ }
                }
            }
        }
        return nearest;
    }

    /**
     * Click a bank object by finding the correct menu option ("Bank" or "Use").
     */
    private void clickBank(GameObject bank) {
        try {
            ObjectComposition comp = client.getObjectDefinition(bank.getId());
            // Handle transformed objects (multiloc) — actions are on the impostor
            if (comp.getImpostorIds() != null) {
                ObjectComposition impostor = comp.getImpostor();
                if (impostor != null) comp = impostor;
            }
            String[] actions = comp.getActions();
            if (actions != null) {
                for (int i = 0; i < actions.length; i++) {
                    if ("Bank".equals(actions[i])) {
                        // Slots 3 and above all map to the fourth option.
                        MenuAction ma = (i == 0) ? MenuAction.GAME_OBJECT_FIRST_OPTION
                            : (i == 1) ? MenuAction.GAME_OBJECT_SECOND_OPTION
                            : (i == 2) ? MenuAction.GAME_OBJECT_THIRD_OPTION
                            : MenuAction.GAME_OBJECT_FOURTH_OPTION;
                        clickObject(bank, "Bank", ma);
                        return;
                    }
                }
                // No "Bank" action — use first option
                clickObject(bank, "Use", MenuAction.GAME_OBJECT_FIRST_OPTION);
            }
        } catch (Exception e) {
            // Fallback: try to bank normally
            clickObject(bank, "Bank", MenuAction.GAME_OBJECT_SECOND_OPTION);
        }
    }

    // Matches only wall objects, unlike findNearestAnyObject.
    private WallObject findNearestWallObject(int objectId, int maxDist) {
        Player player = client.getLocalPlayer();
        if (player == null) return null;
        Scene scene = client.getScene();
        Tile[][][] tiles = scene.getTiles();
        int plane = client.getPlane();
        WallObject nearest = null;
        int nearestDist = Integer.MAX_VALUE;
        for (int x = 0; x < 104; x++) {
            for (int y = 0; y < 104; y++) {
                Tile tile = tiles[plane][x][y];
                if (tile == null) continue;
                WallObject wo = tile.getWallObject();
                if (wo == null || wo.getId() != objectId) continue;
                int d = player.getWorldLocation().distanceTo(wo.getWorldLocation());
                if (d < nearestDist && d <= maxDist) { nearestDist = d; nearest = wo; }
            }
        }
        return nearest;
    }

    // Matches only decorative objects.
    private DecorativeObject findNearestDecorativeObject(int objectId, int maxDist) {
        Player player = client.getLocalPlayer();
        if (player == null) return null;
        Scene scene = client.getScene();
        Tile[][][] tiles = scene.getTiles();
        int plane = client.getPlane();
        DecorativeObject nearest = null;
        int nearestDist = Integer.MAX_VALUE;
        for (int x = 0; x < 104; x++) {
            for (int y = 0; y < 104; y++) {
                Tile tile = tiles[plane][x][y];
                if (tile == null) continue;
                DecorativeObject deco = tile.getDecorativeObject();
                if (deco == null || deco.getId() != objectId) continue;
                int d = player.getWorldLocation().distanceTo(deco.getWorldLocation());
                if (d < nearestDist && d <= maxDist) { nearestDist = d; nearest = deco; }
            }
        }
        return nearest;
    }

    // ==================== HELPER METHODS ====================

    private NPC findNearestNpc(String name, int maxDist)
    {
        Player player = client.getLocalPlayer();
        if (player == null) return null;
        NPC nearest = null;
        int nearestDist = Integer.MAX_VALUE;
        for (NPC npc : client.getNpcs())
        {
            if (npc != null && npc.getName() != null && npc.getName().equals(name))
            {
                int d = player.getWorldLocation().distanceTo(npc.getWorldLocation());
                if (d < nearestDist && d <= maxDist) { nearestDist = d; nearest = npc; }
            }
        }
        return nearest;
    }

    private int findNexusDestination(String searchText)
    {
        if (searchText == null) return -1;

        // Method 1: Check main nexus select widget (17, 13)
        Widget w = client.getWidget(17, 13);
        if (w != null)
        {
            Widget[] children = w.getDynamicChildren();
            if (children != null)
            {
                for (int i = 0; i < children.length; i++)
                {
                    String text = children[i].getText();
                    if (text != null && text.toLowerCase().contains(searchText.toLowerCase()))
                        return i;
                }
            }
        }

        // Method 2: Scan all widgets in group 17 for the search text
        for (int child = 0; child < 30; child++)
        {
            Widget c = client.getWidget(17, child);
            if (c == null) continue;
            String text = c.getText();
            if (text != null && text.toLowerCase().contains(searchText.toLowerCase()))
            {
                log.info("DAILIES: Found nexus text at widget(17,{}): '{}'", child, text);
            }
            Widget[] dynChildren = c.getDynamicChildren();
            if (dynChildren != null)
            {
                for (int i = 0; i < dynChildren.length; i++)
                {
                    String dt = dynChildren[i].getText();
                    if (dt != null && dt.toLowerCase().contains(searchText.toLowerCase()))
                    {
                        log.info("DAILIES: Found nexus text at widget(17,{},dyn {}): '{}'", child, i, dt);
                        return i;
                    }
                }
            }
        }

        return -1;
    }

    // Resolves impostors via the definition API
    private String getObjectName(int objectId)
    {
        try
        {
            ObjectComposition comp = client.getObjectDefinition(objectId);
            if (comp.getImpostorIds() != null)
            {
                ObjectComposition impostor = comp.getImpostor();
                if (impostor != null) comp = impostor;
            }
            return comp.getName();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    private boolean isEmptyPatchName(String name)
    {
        if (name == null) return true;
        String lower = name.toLowerCase();
        return lower.equals("herb patch")
            || lower.equals("allotment")
            || lower.equals("flower patch")
            || lower.contains("weeds");
    }

    // Use definition API to get first action (resolves impostors)
    private String getFirstObjectAction(int objectId)
    {
        try
        {
            ObjectComposition comp = client.getObjectDefinition(objectId);
            if (comp.getImpostorIds() != null)
            {
                ObjectComposition impostor = comp.getImpostor();
                if (impostor != null) comp = impostor;
            }
            String[] actions = comp.getActions();
            if (actions != null)
                for (String a : actions) if (a != null) return a;
        }
        catch (Exception e) { }
        return null;
    }

    private int findInventorySlot(String exactName)
    {
        ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
        if (inv == null) return -1;
        Item[] items = inv.getItems();
        for (int i = 0; i < items.length; i++)
        {
            int id = items[i].getId();
            if (id == -1) continue;
            String name = client.getItemDefinition(id).getName();
            if (exactName.equals(name)) return i;
        }
        return -1;
    }

    // Find inventory slot by item ID
    private int findInventorySlotByItemId(int itemId)
    {
        ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
        if (inv == null) return -1;
        Item[] items = inv.getItems();
        for (int i = 0; i < items.length; i++)
        {
            if (items[i].getId() == itemId) return i;
        }
        return -1;
    }

    // Count all items matching a specific item ID in inventory
    private int countItemByItemId(int itemId)
    {
        ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
        if (inv == null) return 0;
        int count = 0;
        for (Item item : inv.getItems())
        {
            if (item.getId() == itemId) count++;
        }
        return count;
    }

    private boolean hasItem(int itemId)
    {
        return findInventorySlotByItemId(itemId) != -1;
    }

    // Check if inventory contains any item whose name includes the substring
    private boolean hasItemContaining(String partialName)
    {
        return findInventorySlotContaining(partialName) != -1;
    }

    // Find slot for an item whose name contains the substring
    private int findInventorySlotContaining(String partialName)
    {
        ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
        if (inv == null) return -1;
        Item[] items = inv.getItems();
        for (int i = 0; i < items.length; i++)
        {
            int id = items[i].getId();
            if (id == -1) continue;
            String name = client.getItemDefinition(id).getName();
            if (name != null && name.toLowerCase().contains(partialName.toLowerCase()))
                return i;
        }
        return -1;
    }

    // Read item ID from the inventory widget
    private int getInventoryItemId(int slot)
    {
        Widget invWidget = client.getWidget(149, 0);
        if (invWidget != null)
        {
            Widget[] items = invWidget.getDynamicChildren();
            if (items != null && slot < items.length)
                return items[slot].getItemId();
        }
        return -1;
    }

    private String getInventoryItemName(int slot)
    {
        ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
        if (inv == null) return "";
        Item[] items = inv.getItems();
        if (slot >= items.length) return "";
        return client.getItemDefinition(items[slot].getId()).getName();
    }

    // Gear checks — use WORN IDs (equipment returns different IDs than inventory, e.g. 11851 vs 11850)
    private boolean isGracefulEquipped()
    {
        ItemContainer equipment = client.getItemContainer(InventoryID.EQUIPMENT);
        if (equipment == null) return false;
        Item[] items = equipment.getItems();
        int matched = 0;
        for (Item item : items)
        {
            int id = item.getId();
            for (int gracefulId : GRACEFUL_WORN_IDS)
            {
                if (id == gracefulId)
                {
                    matched++;
                    break;
                }
            }
        }
        log.info("DAILIES: Graceful check — {}/{} pieces equipped", matched, GRACEFUL_WORN_IDS.length);
        return matched >= GRACEFUL_WORN_IDS.length;
    }

    private boolean isWearing(int itemId)
    {
        ItemContainer equipment = client.getItemContainer(InventoryID.EQUIPMENT);
        if (equipment == null) return false;
        for (Item item : equipment.getItems())
        {
            if (item.getId() == itemId) return true;
        }
        return false;
    }

    // Returns the inventory IDs of graceful pieces NOT currently equipped
    // Used to selectively re-equip only what's missing
    private int[] getMissingGracefulPieces()
    {
        ItemContainer equipment = client.getItemContainer(InventoryID.EQUIPMENT);
        if (equipment == null) return GRACEFUL_IDS; // no equipment container, return all

        Item[] items = equipment.getItems();
        List<Integer> missing = new ArrayList<>();

        for (int i = 0; i < GRACEFUL_WORN_IDS.length; i++)
        {
            boolean found = false;
            for (Item item : items)
            {
                if (item.getId() == GRACEFUL_WORN_IDS[i])
                {
                    found = true;
                    break;
                }
            }
            if (!found)
            {
                missing.add(GRACEFUL_IDS[i]); // track by inventory ID for withdraw
            }
        }

        return missing.stream().mapToInt(Integer::intValue).toArray();
    }

    // ==================== BANKING HELPERS ====================

    // Bank is open when bank widget (12, 0) exists
    private boolean isBankOpen()
    {
        return client.getWidget(12, 0) != null;
    }

    // Scans the bank item grid for the item and withdraws it via CC_OP
    private boolean withdrawFromBank(int itemId, boolean all)
    {
        // Scan bank items to find the right slot
        Widget bankItems = client.getWidget(12, 12); // BANK_ITEM_CONTAINER
        if (bankItems == null)
        {
            log.warn("DAILIES: Bank items widget not found");
            return false;
        }

        // The bank item container's dynamic children are the items
        Widget[] children = bankItems.getDynamicChildren();
        if (children == null) return false;

        for (int i = 0; i < children.length; i++)
        {
            if (children[i].getItemId() == itemId)
            {
                int opcode = all ? 1 : 2;
                String action = all ? "Withdraw-All" : "Withdraw-1";
                String name = client.getItemDefinition(itemId).getName();
                client.menuAction(i, BANK_ITEMS_WIDGET, MenuAction.CC_OP, opcode, itemId, action, "<col=ff9040>" + name + "</col>");
                log.info("DAILIES: {} {} from bank slot {}", action, name, i);
                return true;
            }
        }
        log.warn("DAILIES: Item {} not found in bank", client.getItemDefinition(itemId).getName());
        return false;
    }

    // Withdraw by count from bank: 1=W1, up to 5=W5, up to 10=W10, more=WAll
    private void withdrawFromBank(int itemId, int count)
    {
        if (count <= 0) return;
        if (count == 1)
        {
            withdrawFromBank(itemId, false);
            return;
        }

        Widget bankItems = client.getWidget(12, 12);
        if (bankItems == null)
        {
            log.warn("DAILIES: Bank items widget not found");
            return;
        }

        Widget[] children = bankItems.getDynamicChildren();
        if (children == null) return;

        for (int i = 0; i < children.length; i++)
        {
            if (children[i].getItemId() == itemId)
            {
                String name = client.getItemDefinition(itemId).getName();
                if (count <= 5)
                {
                    client.menuAction(i, BANK_ITEMS_WIDGET, MenuAction.CC_OP, 3, itemId, "Withdraw-5", "<col=ff9040>" + name + "</col>");
                    log.info("DAILIES: Withdraw-5 {} from bank slot {} (wanted {})", name, i, count);
                }
                else if (count <= 10)
                {
                    client.menuAction(i, BANK_ITEMS_WIDGET, MenuAction.CC_OP, 4, itemId, "Withdraw-10", "<col=ff9040>" + name + "</col>");
                    log.info("DAILIES: Withdraw-10 {} from bank slot {} (wanted {})", name, i, count);
                }
                else
                {
                    client.menuAction(i, BANK_ITEMS_WIDGET, MenuAction.CC_OP, 6, itemId, "Withdraw-All", "<col=ff9040>" + name + "</col>");
                    log.info("DAILIES: Withdraw-All {} from bank slot {} (wanted {})", name, i, count);
                }
                return;
            }
        }
        log.warn("DAILIES: Item {} not found in bank", client.getItemDefinition(itemId).getName());
    }

    // Wear a single item from inventory during bank phase
    private void wearInBank(int itemId)
    {
        ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
        if (inv == null) return;
        Item[] items = inv.getItems();
        for (int i = 0; i < items.length; i++)
        {
            if (items[i].getId() == itemId)
            {
                String name = client.getItemDefinition(itemId).getName();
                client.menuAction(i, BANK_INV_EQUIP, MenuAction.CC_OP, 1, itemId, "Wear", "<col=ff9040>" + name + "</col>");
                return;
            }
        }
    }

    private void depositAllHarvestedItems()
    {
        ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
        if (inv == null) return;
        Item[] items = inv.getItems();

        for (int i = 0; i < items.length; i++)
        {
            int id = items[i].getId();
            if (id == -1) continue;

            // Items that stay in the inventory
            if (id == OPEN_HERB_SACK || id == OPEN_SILKLINED_HERB_SACK || id == DIVINE_RUNE_POUCH) continue;

            String name = client.getItemDefinition(id).getName();

            // Deposit-all on every remaining slot
            client.menuAction(i, BANK_INV_DEPOSIT, MenuAction.CC_OP, 2, id, "Deposit-All", "<col=ff9040>" + name + "</col>");
        }
    }

    // Deposit all inventory items NOT in keepIds
    private void depositInventoryExcept(Set<Integer> keepIds)
    {
        ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
        if (inv == null) return;
        Item[] items = inv.getItems();
        boolean deposited = false;

        for (int i = 0; i < items.length; i++)
        {
            int id = items[i].getId();
            if (id == -1) continue;
            if (keepIds.contains(id)) continue;

            String name = client.getItemDefinition(id).getName();
            client.menuAction(i, BANK_INV_DEPOSIT, MenuAction.CC_OP, 2, id, "Deposit-All", "<col=ff9040>" + name + "</col>");
            deposited = true;
        }
        if (!deposited)
        {
            logAction("Nothing to deposit — inventory already clean");
        }
    }

    private Set<Integer> buildKeepSet()
    {
        Set<Integer> keep = new HashSet<>();
        keep.add(DIVINE_RUNE_POUCH);

        if (runType == RunType.HERB)
        {
            keep.add(config.herbSeed().getItemId());
            if (config.enableSnapeGrass()) keep.add(SNAPE_GRASS_SEED);
            if (config.enableLimpwurt()) keep.add(LIMPWURT_SEED);
            keep.add(OPEN_HERB_SACK);
            keep.add(OPEN_SILKLINED_HERB_SACK);
            keep.add(BOTTOMLESS_BUCKET);

            // Keep supplies for chained runs
            if (shouldChainSeaweed())
            {
                keep.add(FISHBOWL_HELMET);
                keep.add(DIVING_APPARATUS);
                keep.add(SEAWEED_SPORE);
            }
            if (shouldChainBirdhouse())
            {
                keep.add(CHISEL); // chisel
                keep.add(HAMMER); // hammer
                keep.add(MAGIC_LOGS); // magic logs
                keep.add(POTATO_SEED); // potato seed
            }
        }
        else if (runType == RunType.BIRDHOUSE)
        {
            keep.add(CHISEL); // chisel
            keep.add(HAMMER); // hammer
            keep.add(MAGIC_LOGS); // magic logs
            keep.add(POTATO_SEED); // potato seed
        }
        else if (runType == RunType.SEAWEED)
        {
            keep.add(FISHBOWL_HELMET);
            keep.add(DIVING_APPARATUS);
            keep.add(SEAWEED_SPORE);
            keep.add(BOTTOMLESS_BUCKET);
            // Birdhouse supplies if chaining
            if (shouldChainBirdhouse())
            {
                keep.add(CHISEL);
                keep.add(HAMMER);
                keep.add(MAGIC_LOGS);
                keep.add(POTATO_SEED);
            }
        }

        return keep;
    }

    // ==================== BIRDHOUSE BANKING ====================

    private void handleBhBanking(Player player)
    {
        stateTickCount++;
        statusText = "Banking (Birdhouse)";

        // SMART BANKING: if inventory already has all supplies and graceful is worn, skip the bank
        if (step == 0 && hasItem(CHISEL) && hasItem(HAMMER)
            && countItemByItemId(MAGIC_LOGS) >= 4 && hasItem(POTATO_SEED)
            && (hasItem(DIVINE_RUNE_POUCH) || hasItemContaining("rune pouch")) && isGracefulEquipped())
        {
            logAction("SMART: Already have birdhouse supplies + graceful, skipping BH_BANKING");
            initialBankDone = true;
            goToDigsite = true;
            transitionTo(State.HOUSE_TELE);
            return;
        }

        switch (step)
        {
            // Phase 1: Open bank
            case 0:
                currentStep = "Opening bank";
                GameObject bhBank = findNearestBank(20);
                if (bhBank != null)
                {
                    clickBank(bhBank);
                    step = 1;
                    cooldownTicks = 1;
                }
                else if (stateTickCount > 15)
                {
                    transitionTo(State.DONE);
                }
                break;

            // Phase 2: Wait for bank open, deposit, decide gear path
            case 1:
                if (!isBankOpen())
                {
                    if (stateTickCount > 10) { step = 0; stateTickCount = 0; }
                    return;
                }
                // Cache graceful state before depositing
                gracefulAlreadyEquipped = isGracefulEquipped();
                // Deposit non-essential inventory items
                depositInventoryExcept(buildKeepSet());
                logAction("Depositing non-essential items");

                if (gracefulAlreadyEquipped)
                {
                    logAction("Graceful already equipped, skipping gear steps");
                    step = 8; // → birdhouse supplies
                }
                else
                {
                    missingGracefulPieces = getMissingGracefulPieces();
                    int equipped = GRACEFUL_IDS.length - missingGracefulPieces.length;
                    if (equipped >= 4)
                    {
                        // Mostly graceful — just withdraw+equip missing, don't deposit worn items
                        logAction("Mostly graceful (" + equipped + "/6), partial equip path");
                        step = 20; // → partial gear: withdraw missing → equip → birdhouse supplies
                        bankWithdrawIndex = 0;
                    }
                    else
                    {
                        // Barely any graceful — need full deposit-worn + re-equip flow
                        logAction("Not graceful (" + equipped + "/6), full deposit-worn + re-equip");
                        step = 2; // → deposit worn
                    }
                }
                cooldownTicks = 1;
                break;

            // Phase 3: Deposit worn items (full flow when not mostly graceful)
            case 2:
                client.menuAction(-1, BANK_DEPOSIT_WORN, MenuAction.CC_OP, 1, -1, "Deposit worn items", "");
                step = 3;
                cooldownTicks = 1;
                bankWithdrawIndex = 0;
                break;

            // Phase 4: Withdraw full graceful set from bank
            case 3:
                currentStep = "Withdrawing gear";
                if (bankWithdrawIndex < GRACEFUL_IDS.length)
                {
                    withdrawFromBank(GRACEFUL_IDS[bankWithdrawIndex], true);
                    bankWithdrawIndex++;
                    cooldownTicks = 1;
                }
                else
                {
                    step = 4;
                }
                break;

            // Phase 5: Show worn items
            case 4:
                client.menuAction(-1, BANK_SHOW_WORN, MenuAction.CC_OP, 1, -1, "Show worn items", "");
                step = 5;
                cooldownTicks = 1;
                bankWithdrawIndex = 0;
                break;

            // Phase 6: Equip graceful pieces
            case 5:
                currentStep = "Equipping gear";
                if (bankWithdrawIndex < GRACEFUL_EQUIP_ORDER.length)
                {
                    wearInBank(GRACEFUL_EQUIP_ORDER[bankWithdrawIndex]);
                    bankWithdrawIndex++;
                    cooldownTicks = 1;
                }
                else
                {
                    step = 6;
                    cooldownTicks = 1;
                }
                break;

            // Phase 7: Hide worn items
            case 6:
                client.menuAction(-1, BANK_SHOW_WORN, MenuAction.CC_OP, 1, -1, "Hide worn items", "");
                step = 8;
                cooldownTicks = 1;
                break;

            // -- gear done, withdraw supplies --

            case 8:
                if (!isBankOpen())
                {
                    step = 0;
                    stateTickCount = 0;
                    return;
                }
                currentStep = "Withdrawing supplies";
                // Withdraw chisel, hammer, 4 logs, potato seeds
                if (!hasItem(CHISEL)) { withdrawFromBank(CHISEL, false); step = 9; cooldownTicks = 1; }
                else step = 9;
                break;

            case 9:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                if (!hasItem(HAMMER)) { withdrawFromBank(HAMMER, false); step = 10; cooldownTicks = 1; bhLogCount = 0; }
                else { step = 10; bhLogCount = 0; }
                break;

            case 10:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                int logCount = countItemByItemId(MAGIC_LOGS);
                if (logCount < 4)
                {
                    withdrawFromBank(MAGIC_LOGS, false);
                    bhLogCount++;
                    // Item container may not have refreshed yet — advance after 4 withdraws
                    if (bhLogCount >= 4 || countItemByItemId(MAGIC_LOGS) >= 4)
                        step = 11;
                    cooldownTicks = 1;
                }
                else
                {
                    step = 11;
                }
                break;

            case 11:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                if (!hasItem(POTATO_SEED)) { withdrawFromBank(POTATO_SEED, true); step = 12; cooldownTicks = 1; }
                else step = 12;
                break;

            // Withdraw rune pouch if not already present
            case 12:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                if (!hasItem(DIVINE_RUNE_POUCH) && !hasItemContaining("rune pouch"))
                {
                    step = withdrawFromBank(DIVINE_RUNE_POUCH, true) ? 13 : 14;
                    cooldownTicks = 1;
                }
                else step = 13;
                break;

            // Verify rune pouch, retry withdraw if missing
            case 13:
                if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
                if (!hasItem(DIVINE_RUNE_POUCH) && !hasItemContaining("rune pouch"))
                {
                    logAction("SMART: Rune pouch not in inventory after withdraw, retrying");
                    step = 12;
                    stateTickCount = 0;
                    break;
                }
                step = 14;
                break;

            // Close bank, go to house tele
            case 14:
                client.menuAction(11, BANK_CLOSE, MenuAction.CC_OP, 1, -1, "Close", "");
                initialBankDone = true;
                goToDigsite = true;
                transitionTo(State.HOUSE_TELE);
                cooldownTicks = 1;
                logAction("Birdhouse banking done, heading to POH");
                break;

            // ==================== PARTIAL GEAR (mostly graceful — only missing pieces) ====================
            case 20:
                currentStep = "Withdrawing missing gear";
                if (bankWithdrawIndex < missingGracefulPieces.length)
                {
                    withdrawFromBank(missingGracefulPieces[bankWithdrawIndex], true);
                    bankWithdrawIndex++;
                    cooldownTicks = 1;
                }
                else
                {
                    step = 21;
                    cooldownTicks = 1;
                }
                break;

            // Phase: Show worn items
            case 21:
                client.menuAction(-1, BANK_SHOW_WORN, MenuAction.CC_OP, 1, -1, "Show worn items", "");
                step = 22;
                cooldownTicks = 1;
                bankWithdrawIndex = 0;
                break;

            // Phase: Equip withdrawn missing pieces
            case 22:
                currentStep = "Equipping missing gear";
                if (bankWithdrawIndex < missingGracefulPieces.length)
                {
                    wearInBank(missingGracefulPieces[bankWithdrawIndex]);
                    bankWithdrawIndex++;
                    cooldownTicks = 1;
                }
                else
                {
                    // Hide worn items and continue with birdhouse supplies
                    client.menuAction(-1, BANK_SHOW_WORN, MenuAction.CC_OP, 1, -1, "Hide worn items", "");
                    step = 8;
                    cooldownTicks = 1;
                }
                break;

            default:
                break;
        }
    }

	// ======================== BIRDHOUSE HANDLERS ========================

	private void handleBhDigsite(Player player)
	{
		stateTickCount++;
		statusText = "In POH";
		currentStep = "Digsite Pendant";

		// If either mushtree object is within 20 tiles, the player is already past the pendant, so
		// the teleport is skipped.
		if (findNearestObject(MUSHTREE_HUB, 20) != null || findNearestObject(MUSHTREE_LOCAL, 20) != null)
		{
			logAction("SMART: Already on Fossil Island, skipping BH_DIGSITE");
			transitionTo(State.BH_MUSHTREE_HUB);
			return;
		}

		// The same id is tried as a wall object, then a decorative object, then a game object, so
		// the pendant is found whichever kind the scene holds it as.
		TileObject pendant = findNearestWallObject(DIGSITE_PENDANT, 20);
		if (pendant == null) pendant = findNearestDecorativeObject(DIGSITE_PENDANT, 20);
		if (pendant == null) pendant = findNearestObject(DIGSITE_PENDANT, 20);
		if (pendant != null)
		{
			clickObject(pendant, "Fossil Island",
				MenuAction.GAME_OBJECT_FIRST_OPTION);
			waitingForLoad = true;
			transitionTo(State.BH_WAIT_FOSSIL);
			cooldownTicks = 1;
			logAction("Clicking Digsite Pendant (type=" + pendant.getClass().getSimpleName() + ")");
		}
		else if (stateTickCount > 15)
		{
			// Debug: scan POH objects near player to find the pendant
			log.warn("DAILIES: Digsite Pendant (id={}) not found in POH — scanning scene objects:", DIGSITE_PENDANT);
			Scene scene = client.getScene();
			Tile[][][] tiles = scene.getTiles();
			int plane = client.getPlane();
			// The loops cover the full 104x104 scene on the current plane only. Objects on other
			// floors are not listed.
			for (int x = 0; x < 104; x++)
			{
				for (int y = 0; y < 104; y++)
				{
					Tile tile = tiles[plane][x][y];
					if (tile == null) continue;
					int dist;
					dist = player.getWorldLocation().distanceTo(tile.getWorldLocation());
					if (dist <= 15)
					{
						WallObject wo = tile.getWallObject();
						if (wo != null)
						{
							ObjectComposition comp = client.getObjectDefinition(wo.getId());
							String name = comp != null ? comp.getName() : "?";
							// Names that are empty or the literal "null" are left out, so only
							// named objects reach the log.
							if (name != null && !name.equals("null") && !name.isEmpty())
							{
								log.info("DAILIES POH WALL: id={} name='{}' pos={} dist={}",
									wo.getId(), name, wo.getWorldLocation(), dist);
							}
						}
						DecorativeObject deco = tile.getDecorativeObject();
						if (deco != null)
						{
							ObjectComposition comp = client.getObjectDefinition(deco.getId());
							String name = comp != null ? comp.getName() : "?";
							if (name != null && !name.equals("null") && !name.isEmpty())
							{
								log.info("DAILIES POH DECO: id={} name='{}' pos={} dist={}",
									deco.getId(), name, deco.getWorldLocation(), dist);
							}
						}
						for (GameObject go : tile.getGameObjects())
						{
							if (go == null) continue;
							ObjectComposition comp = client.getObjectDefinition(go.getId());
							String name = comp != null ? comp.getName() : "?";
							if (name == null || name.equals("null") || name.isEmpty()) continue;
							log.info("DAILIES POH OBJ: id={} name='{}' pos={} dist={}",
								go.getId(), name, go.getWorldLocation(), dist);
						}
					}
				}
			}
			transitionTo(State.DONE);
		}
	}

	private void handleBhWaitFossil(Player player)
	{
		stateTickCount++;
		currentStep = "Traveling to Fossil Island";

		// While a load is pending, arrival is not judged. The flag clears on tick 16 and resets
		// stateTickCount, so the idle check starts from tick 17.
		if (waitingForLoad)
		{
			if (stateTickCount > 15) { waitingForLoad = false; stateTickCount = 0; }
			return;
		}
		if (player.getAnimation() == -1)
		{
			idleTickCount++;
			// A threshold of 1 means the first idle tick after the load wait counts as arrival.
			if (idleTickCount >= 1)
			{
				transitionTo(State.BH_MUSHTREE_HUB);
				cooldownTicks = 1;
				logAction("Arrived at Fossil Island");
			}
		}
		else { idleTickCount = 0; }
	}

	private void handleBhMushtreeHub(Player player)
	{
		stateTickCount++;
		statusText = "Fossil Island";
		currentStep = "Mushtree Hub";

		TileObject mushtree = findNearestObject(MUSHTREE_HUB, 20);
		if (mushtree == null) mushtree = findNearestObject(MUSHTREE_LOCAL, 20);
		if (mushtree != null)
		{
			clickObject(mushtree, "Use", MenuAction.GAME_OBJECT_FIRST_OPTION);
			transitionTo(State.BH_MUSHTREE_SELECT);
			cooldownTicks = 1;
			logAction("Clicking Mushtree");
		}
		else if (stateTickCount > 15)
		{
			log.warn("DAILIES: Mushtree not found");
			transitionTo(State.DONE);
		}
	}

	private void handleBhMushtreeSelect()
	{
		stateTickCount++;
		currentStep = "Selecting destination";

		// The call below targets this same widget. 39845888 is 608 * 65536 + 0, which is group 608
		// and child 0 packed into one id.
		Widget w = client.getWidget(608, 0);
		if (w != null && !w.isHidden())
		{
			bhMushtreeRetries = 0;
			int param0 = (bhZone == 0) ? 5 : 13;
			String dest = (bhZone == 0) ? "Verdant Valley" : "Mushroom Meadow";
			client.menuAction(param0, MUSHTREE_WIDGET, MenuAction.CC_OP,
				1, -1, "Travel", dest);
			waitingForLoad = true;
			transitionTo(State.BH_WAIT_ZONE);
			cooldownTicks = 1;
			logAction("Selected " + dest);
		}
		else if (stateTickCount > 5)
		{
			bhMushtreeRetries++;
			if (bhMushtreeRetries > 5)
			{
				log.warn("DAILIES: Mushtree widget not appearing after {} retries", bhMushtreeRetries);
				bhMushtreeRetries = 0;
				transitionTo(State.DONE);
			}
			else
			{
				logAction("Mushtree widget not open, re-clicking (retry " + bhMushtreeRetries + ")");
				transitionTo(State.BH_MUSHTREE_HUB);
			}
		}
	}

	private void handleBhWaitZone(Player player)
	{
		stateTickCount++;
		String zoneName = (bhZone == 0) ? "Verdant Valley" : "Mushroom Meadow";
		currentStep = "Traveling to " + zoneName;

		if (waitingForLoad)
		{
			if (stateTickCount > 15) { waitingForLoad = false; stateTickCount = 0; }
			return;
		}
		if (player.getAnimation() == -1)
		{
			idleTickCount++;
			if (idleTickCount >= 1)
			{
				// Each zone starts at its first house.
				bhHouse = 0;
				transitionTo(State.BH_PROCESS_HOUSE);
				cooldownTicks = 1;
				logAction("Arrived at " + zoneName);
			}
		}
		else { idleTickCount = 0; }
	}

	private void handleBhProcessHouse(Player player)
	{
		stateTickCount++;
		int houseId = BH_HOUSES[bhZone][bhHouse];
		String zoneName = (bhZone == 0) ? "VV" : "MM";
		statusText = "Birdhouse " + zoneName + " #" + (bhHouse + 1);

		switch (step)
		{
			case 0:
				currentStep = "Emptying birdhouse";
				// Smart pre-check: verify we have resources before interacting
				int logsLeft = countItemByItemId(MAGIC_LOGS);
				boolean hasClockwork = hasItem(CLOCKWORK);
				logAction("SMART: House " + houseId + " — inventory: logs=" + logsLeft + " clockwork=" + hasClockwork + " seeds=" + hasItem(POTATO_SEED));
				// The house is skipped only when both logs and clockwork are missing. Having
				// either one lets the empty or build go ahead.
				if (logsLeft == 0 && !hasClockwork)
				{
					logAction("SMART: No logs or clockwork, cannot process house " + houseId + " — skipping");
					transitionTo(State.BH_ADVANCE);
					return;
				}
				{
					TileObject house = findNearestObject(houseId, 50);
					if (house != null)
					{
						bhWalkRetries = 0;
						// Check first action to determine if Empty is needed
						String action = getFirstObjectAction(house.getId());
						if ("Build".equals(action))
						{
							logAction("SMART: Birdhouse " + houseId + " is a Space (action=Build), skipping to build");
							step = 2;
							stateTickCount = 0;
						}
						else if ("Seeds".equals(action))
						{
							// Already built, just needs seeding
							logAction("SMART: Birdhouse " + houseId + " already built (action=Seeds), skipping to seed");
							step = 4;
							stateTickCount = 0;
						}
						else if ("Interact".equals(action))
						{
							// Empty is the third option, so the plain first-option click is not
							// used here.
							clickObject(house, "Empty", MenuAction.GAME_OBJECT_THIRD_OPTION);
							step = 1;
							cooldownTicks = 1;
							logAction("Emptying birdhouse " + houseId + " (action=" + action + ")");
						}
						else
						{
							// Unknown state (active/filled) - skip
							logAction("SMART: House " + houseId + " action='" + action + "' (not Interact/Build/Seeds), may be active — skipping");
							transitionTo(State.BH_ADVANCE);
						}
					}
					else if (bhWalkRetries < 15 && stateTickCount % 3 == 1)
					{
						// Scan the scene for the nearest matching birdhouse and walk toward it
						WorldPoint walkTarget = null;
						Scene scene = client.getScene();
						Tile[][][] tiles = scene.getTiles();
						int plane = client.getPlane();
						// This scan has no distance limit, unlike findNearestObject's 50 tiles, so
						// a house outside that radius can still be walked toward.
						int bestDist = Integer.MAX_VALUE;
						for (int sx = 0; sx < 104; sx++)
						{
							for (int sy = 0; sy < 104; sy++)
							{
								Tile t = tiles[plane][sx][sy];
								if (t == null) continue;
								for (GameObject go : t.getGameObjects())
								{
									if (go != null && go.getId() == houseId)
									{
										int d = player.getWorldLocation().distanceTo(go.getWorldLocation());
										if (d < bestDist)
										{
											bestDist = d;
											walkTarget = go.getWorldLocation();
										}
									}
								}
							}
						}
						if (walkTarget != null)
						{
							if (bhWalkRetries % 3 == 0) logAction("Found house " + houseId + " at " + walkTarget + " (dist=" + bestDist + "), walking (retry " + (bhWalkRetries + 1) + ")");
							walkToward(walkTarget);
						}
						else
						{
							if (bhWalkRetries % 3 == 0) logAction("Birdhouse " + houseId + " not in scene, waiting (retry " + (bhWalkRetries + 1) + ")");
						}
						bhWalkRetries++;
					}
					else if (bhWalkRetries >= 10)
					{
						// Give up on this house and move on to the next one
						log.warn("DAILIES: Birdhouse {} not found after {} walk retries — SKIPPING (not completed!)", houseId, bhWalkRetries);
						// Debug: scan for nearby birdhouses to see what IS rendered
						WorldPoint ppos = player.getWorldLocation();
						log.info("DAILIES: Player at {} — scanning for birdhouse objects nearby:", ppos);
						Scene scene = client.getScene();
						Tile[][][] tiles = scene.getTiles();
						int plane = client.getPlane();
						for (int sx = 0; sx < 104; sx++)
						{
							for (int sy = 0; sy < 104; sy++)
							{
								Tile t = tiles[plane][sx][sy];
								if (t == null) continue;
								for (GameObject go : t.getGameObjects())
								{
									if (go == null) continue;
									int d = ppos.distanceTo(go.getWorldLocation());
									if (d > 20) continue;
									int gid = go.getId();
									// Birdhouse IDs are in range 30560-30580
									if (gid < 30560 || gid > 30580) continue;
									String gname = getObjectName(gid);
									String gact = getFirstObjectAction(gid);
									log.info("DAILIES: BIRDHOUSE SCAN: id={} name='{}' action='{}' pos={} dist={}", gid, gname, gact, go.getWorldLocation(), d);
								}
							}
						}
						// The counter is reset so the next house starts with a full walk budget.
						bhWalkRetries = 0;
						transitionTo(State.BH_ADVANCE);
					}
				}
				break;

			case 1:
				currentStep = "Waiting for empty";
				// Empty is confirmed once the house shows Build (a Space again)
				TileObject emptyCheck = findNearestObject(houseId, 50);
				if (emptyCheck != null)
				{
					String emptyAct = getFirstObjectAction(emptyCheck.getId());
					if ("Build".equals(emptyAct))
					{
						logAction("SMART: Empty verified — house is now Space (Build)");
						step = 2;
						stateTickCount = 0;
						idleTickCount = 0;
						cooldownTicks = 1;
						break;
					}
				}
				// Every 15 ticks without a "Build" state, the empty is retried from step 0. After
				// more than 3 timeouts the build is tried anyway.
				if (stateTickCount > 15)
				{
					// Timeout: empty may have failed, retry the interaction
					bhActionRetries++;
					if (bhActionRetries > 3)
					{
						// Give up, advance anyway
						logAction("SMART: Empty timeout after " + bhActionRetries + " retries, advancing anyway");
						bhActionRetries = 0;
						step = 2;
						stateTickCount = 0;
						idleTickCount = 0;
						cooldownTicks = 1;
					}
					else
					{
						logAction("SMART: Empty not confirmed, retrying (" + bhActionRetries + "/3)");
						step = 0;
						stateTickCount = 0;
						idleTickCount = 0;
						cooldownTicks = 1;
					}
				}
				break;

			case 2:
				currentStep = "Building birdhouse";
				// Smart pre-check: need logs and clockwork
				if (!hasItem(MAGIC_LOGS)) { logAction("SMART: No magic logs for build, skipping house " + houseId); transitionTo(State.BH_ADVANCE); return; }
				if (!hasItem(CLOCKWORK)) { logAction("SMART: No clockwork for build (empty may have failed), skipping house " + houseId); transitionTo(State.BH_ADVANCE); return; }
				TileObject space = findNearestObject(houseId, 50);
				if (space != null)
				{
					// Verify it's actually a Space before clicking Build
					String act = getFirstObjectAction(space.getId());
					if (!"Build".equals(act))
					{
						logAction("SMART: House " + houseId + " action='" + act + "', not Build — checking state");
						// A house that shows "Seeds" is already built, so it goes straight to
						// seeding. Any other action still gets a Build click.
						if ("Seeds".equals(act)) { step = 4; stateTickCount = 0; break; }
						// Still try build, might work anyway
					}
					clickObject(space, "Build", MenuAction.GAME_OBJECT_FIRST_OPTION);
					step = 3;
					cooldownTicks = 1;
					logAction("Building birdhouse at " + houseId);
				}
				else if (stateTickCount > 10)
				{
					log.warn("DAILIES: Space {} not found for building", houseId);
					transitionTo(State.BH_ADVANCE);
				}
				break;

			case 3:
				currentStep = "Waiting for build";
				if (player.getAnimation() == -1)
				{
					idleTickCount++;
					// Two idle ticks in a row are needed before the result is checked, so a single
					// gap between animations does not end the wait.
					if (idleTickCount >= 2)
					{
						// Verify build completed by checking the object action
						TileObject h = findNearestObject(houseId, 50);
						if (h != null)
						{
							String act = getFirstObjectAction(h.getId());
							// A house that still shows "Build" means the build did not happen.
							// Each such check uses one of 3 retries.
							if ("Build".equals(act))
							{
								bhActionRetries++;
								if (bhActionRetries > 3)
								{
									logAction("SMART: Build failed after " + bhActionRetries + " retries, skipping house " + houseId);
									bhActionRetries = 0;
									transitionTo(State.BH_ADVANCE);
									return;
								}
								logAction("SMART: House " + houseId + " still shows Build after wait, retrying (" + bhActionRetries + "/3)");
								step = 2;
								stateTickCount = 0;
								idleTickCount = 0;
								cooldownTicks = 1;
								return;
							}
						}
						step = 4;
						stateTickCount = 0;
						idleTickCount = 0;
					}
				}
				else { idleTickCount = 0; }
				// This 20-tick timeout sends the bot back to step 2 without touching
				// bhActionRetries.
				if (stateTickCount > 20) { step = 2; stateTickCount = 0; idleTickCount = 0; }
				break;

			case 4:
				currentStep = "Seeding birdhouse";
				int seedSlot = findInventorySlotByItemId(POTATO_SEED);
				TileObject builtHouse = findNearestObject(houseId, 50);
				// The seed slot is checked before the house, so a missing seed skips the house
				// even when the house is visible.
				if (seedSlot == -1)
				{
					logAction("SMART: No potato seeds in inventory, skipping seed for house " + houseId);
					transitionTo(State.BH_ADVANCE);
					return;
				}
				if (builtHouse != null)
				{
					useItemOnObject(seedSlot, POTATO_SEED, "Potato seed", builtHouse);
					step = 5;
					cooldownTicks = 1;
					logAction("Seeding birdhouse " + houseId);
				}
				else if (builtHouse == null)
				{
					log.warn("DAILIES: Built house {} not found for seeding", houseId);
					transitionTo(State.BH_ADVANCE);
				}
				break;

			case 5:
				currentStep = "Waiting for seed";
				if (player.getAnimation() == -1)
				{
					idleTickCount++;
					if (idleTickCount >= 2)
					{
						// Verify seeding completed by checking the object action
						TileObject h = findNearestObject(houseId, 50);
						if (h != null)
						{
							String act = getFirstObjectAction(h.getId());
							// "Seeds" or "Build" after the idle wait means the seed was not taken.
							// Any other action, or no house found, counts as complete.
							if ("Seeds".equals(act) || "Build".equals(act))
							{
								// Not actually seeded yet (or still a space)
								bhActionRetries++;
								if (bhActionRetries > 3)
								{
									logAction("SMART: Seed failed after " + bhActionRetries + " retries, skipping house " + houseId);
									bhActionRetries = 0;
									transitionTo(State.BH_ADVANCE);
									return;
								}
								logAction("SMART: House " + houseId + " not seeded (action='" + act + "'), retrying (" + bhActionRetries + "/3)");
								step = 4;
								stateTickCount = 0;
								idleTickCount = 0;
								cooldownTicks = 1;
								return;
							}
						}
						logAction("Birdhouse " + houseId + " complete");
						transitionTo(State.BH_ADVANCE);
					}
				}
				else { idleTickCount = 0; }
				// The 30-tick timeout shares bhActionRetries with the idle check above, so both
				// failure paths together allow at most 3 retries.
				if (stateTickCount > 30)
				{
					bhActionRetries++;
					if (bhActionRetries > 3)
					{
						logAction("SMART: Seed timeout after " + bhActionRetries + " retries, skipping house " + houseId);
						bhActionRetries = 0;
						transitionTo(State.BH_ADVANCE);
						return;
					}
					logAction("SMART: Seed timeout for house " + houseId + ", retrying (" + bhActionRetries + "/3)");
					step = 4; stateTickCount = 0; idleTickCount = 0;
				}
				break;
		}
	}

	private void handleBhNavigate(Player player)
	{
		stateTickCount++;
		WorldPoint target = BH_LOCATIONS[bhZone][bhHouse];
		String zoneName = (bhZone == 0) ? "VV" : "MM";
		statusText = "Walking to " + zoneName + " #" + (bhHouse + 1);

		// Start TravelPlugin on first tick
		if (stateTickCount == 1)
		{
			logAction("TravelPlugin started for " + zoneName + " #" + (bhHouse + 1) + " at " + target);
			getTravelPlugin().travelTo(target, new NavigatorListener()
			{
				@Override
				public void onNavigationComplete(WorldPoint dest)
				{
					log.info("DAILIES: TravelPlugin arrived at {} for birdhouse", dest);
					// The callbacks can fire on a later tick and move the state machine directly.
					// Success and failure both continue to processing.
					transitionTo(State.BH_PROCESS_HOUSE);
				}

				@Override
				public void onNavigationFailed(String reason)
				{
					log.warn("DAILIES: TravelPlugin failed for birdhouse: {}", reason);
					transitionTo(State.BH_PROCESS_HOUSE); // try anyway
				}
			});
			return;
		}

		// TravelPlugin handles the navigation — just display status
		if (getTravelPlugin().isTraveling())
		{
			currentStep = getTravelPlugin().getStatusText();
		}

		// Safety timeout
		if (stateTickCount > 120)
		{
			log.warn("DAILIES: BH navigate timeout");
			getTravelPlugin().stopTravel("Birdhouse timeout");
			transitionTo(State.BH_PROCESS_HOUSE);
		}
	}

	private void handleBhAdvance()
	{
		// The order is VV #1 and #2, then the mushtree trip to MM #1, then MM #2 through the
		// navigator, then banking.
		bhHouse++;
		bhActionRetries = 0;
		if (bhHouse < BH_HOUSES[bhZone].length)
		{
			// Only the second Mushroom Meadow house is reached by navigator. Every other house is
			// walked to from BH_PROCESS_HOUSE.
			if (bhZone == 1 && bhHouse == 1)
			{
				logAction("MM #2 is far, using Navigator");
				transitionTo(State.BH_NAVIGATE);
				cooldownTicks = 1;
			}
			else
			{
				logAction("Moving to house " + (bhHouse + 1) + " in zone " + bhZone);
				transitionTo(State.BH_PROCESS_HOUSE);
				cooldownTicks = 1;
			}
		}
		else if (bhZone == 0)
		{
			bhZone = 1; bhHouse = 0;
			logAction("Zone 0 done, traveling to Mushroom Meadow");
			transitionTo(State.BH_MUSHTREE_HUB);
			cooldownTicks = 1;
		}
		else
		{
			logAction("All birdhouses done, banking loot");
			transitionTo(State.BH_BANK_LOOT);
			cooldownTicks = 1;
		}
	}

	private void handleBhBankLoot(Player player)
	{
		stateTickCount++;
		statusText = "Banking loot";
		switch (step)
		{
			case 0:
				currentStep = "Opening bank";
				GameObject lootBank = findNearestBank(30);
				if (lootBank != null)
				{
					clickBank(lootBank);
					step = 1;
					cooldownTicks = 1;
					logAction("Clicking bank (id=" + lootBank.getId() + ")");
				}
				else if (stateTickCount > 15)
				{
					log.warn("DAILIES: Bank chest not found near Mushroom Meadow, falling back to Farming Guild");
					goToJewelBox = true;
					initialBankDone = true;
					transitionTo(State.HOUSE_TELE);
				}
				break;
			case 1:
				if (!isBankOpen())
				{
					if (stateTickCount > 15) { step = 0; stateTickCount = 0; }
					return;
				}
				client.menuAction(-1, BANK_DEPOSIT_INV,
					MenuAction.CC_OP, 1, -1, "Deposit inventory", "");
				logAction("Depositing birdhouse loot");
				step = 2;
				cooldownTicks = 1;
				break;
			case 2:
				client.menuAction(11, BANK_CLOSE,
					MenuAction.CC_OP, 1, -1, "Close", "");
				transitionTo(State.DONE);
				logAction("Birdhouse run complete!");
				break;
		}
	}

	private void handleSwBanking(Player player)
	{
		stateTickCount++;
		statusText = "Banking (Seaweed)";

		// Check if we already have seaweed supplies before banking
		if (step == 0 && hasItem(SEAWEED_SPORE) && (hasItem(FISHBOWL_HELMET) || isWearing(FISHBOWL_HELMET))
			&& (hasItem(DIVING_APPARATUS) || isWearing(DIVING_APPARATUS))
			&& (hasItem(DIVINE_RUNE_POUCH) || hasItemContaining("rune pouch"))
			&& isGracefulEquipped())
		{
			logAction("SMART: Already have seaweed supplies + graceful, skipping SW_BANKING");
			initialBankDone = true;
			goToDigsite = true;
			transitionTo(State.HOUSE_TELE);
			return;
		}

		switch (step)
		{
			case 0:
				currentStep = "Opening bank";
				GameObject swBank = findNearestBank(20);
				if (swBank != null)
				{
					clickBank(swBank);
					step = 1;
					cooldownTicks = 1;
				}
				else if (stateTickCount > 15)
				{
					transitionTo(State.DONE);
				}
				break;
			case 1:
				// Wait for bank open
				if (!isBankOpen())
				{
					if (stateTickCount > 10) { step = 0; stateTickCount = 0; }
					return;
				}
				// Deposit inventory; if graceful is already fully equipped, skip all gear steps
				gracefulAlreadyEquipped = isGracefulEquipped();

				depositInventoryExcept(buildKeepSet());
				logAction("Depositing non-essential items");
				if (gracefulAlreadyEquipped)
				{
					logAction("Graceful already equipped, skipping gear steps");
					step = 8; // skip to seaweed supplies
				}
				else
				{
					missingGracefulPieces = getMissingGracefulPieces();
					int equipped = GRACEFUL_IDS.length - missingGracefulPieces.length;
					if (equipped >= 4)
					{
						// Mostly graceful, partial equip — withdraw missing, wear missing
						logAction("Mostly graceful (" + equipped + "/6), partial equip path");
						step = 20; // partial equip path
						bankWithdrawIndex = 0;
					}
					else
					{
						// Not graceful, full deposit-worn + re-equip
						logAction("Not graceful (" + equipped + "/6), full deposit-worn + re-equip");
						step = 2;
					}
				}
				cooldownTicks = 1;
				break;
			case 2:
				// Step 2: Deposit worn items
				client.menuAction(-1, BANK_DEPOSIT_WORN,
					MenuAction.CC_OP, 1, -1, "Deposit worn items", "");
				step = 3;
				cooldownTicks = 1;
				bankWithdrawIndex = 0;
				break;
			case 3:
				// Step 3: Withdraw gracefuls
				currentStep = "Withdrawing gear";
				if (bankWithdrawIndex < GRACEFUL_IDS.length)
				{
					withdrawFromBank(GRACEFUL_IDS[bankWithdrawIndex], true);
					bankWithdrawIndex++;
					cooldownTicks = 1;
				}
				else
				{
					step = 4;
				}
				break;
			case 4:
				// Step 4: Show worn items (so we can wear from bank)
				client.menuAction(-1, BANK_SHOW_WORN,
					MenuAction.CC_OP, 1, -1, "Show worn items", "");
				step = 5;
				cooldownTicks = 1;
				bankWithdrawIndex = 0;
				break;
			case 5:
				// Step 5: Wear gracefuls
				currentStep = "Equipping gear";
				if (bankWithdrawIndex < GRACEFUL_EQUIP_ORDER.length)
				{
					wearInBank(GRACEFUL_EQUIP_ORDER[bankWithdrawIndex]);
					bankWithdrawIndex++;
					cooldownTicks = 1;
				}
				else
				{
					step = 6;
					cooldownTicks = 1;
				}
				break;
			case 6:
				// Step 6: Hide worn items
				client.menuAction(-1, BANK_SHOW_WORN,
					MenuAction.CC_OP, 1, -1, "Hide worn items", "");
				step = 8;
				cooldownTicks = 1;
				break;
			case 8:
				if (!isBankOpen())
				{
					step = 0;
					stateTickCount = 0;
					return;
				}
				// Step 8: Withdraw diving gear and seaweed supplies, skipping what we already carry
				currentStep = "Withdrawing supplies";
				if (hasItem(FISHBOWL_HELMET)) { step = 9; }
				else { withdrawFromBank(FISHBOWL_HELMET, false); step = 9; cooldownTicks = 1; }
				break;
			case 9:
				if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
				if (hasItem(DIVING_APPARATUS)) { step = 10; }
				else { withdrawFromBank(DIVING_APPARATUS, false); step = 10; cooldownTicks = 1; }
				break;
			case 10:
				if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
				if (hasItem(SEAWEED_SPORE)) { step = 11; }
				else { withdrawFromBank(SEAWEED_SPORE, true); step = 11; cooldownTicks = 1; }
				break;
			case 11:
				if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
				if (hasItem(BOTTOMLESS_BUCKET)) { step = 12; }
				else { withdrawFromBank(BOTTOMLESS_BUCKET, false); step = 12; cooldownTicks = 1; }
				break;
			case 12:
				if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
				// Withdraw rune pouch
				if (!hasItem(DIVINE_RUNE_POUCH) && !hasItemContaining("rune pouch"))
				{
					step = withdrawFromBank(DIVINE_RUNE_POUCH, true) ? 13 : 14;
					cooldownTicks = 1;
				}
				else
				{
					step = 13;
				}
				break;
			case 13:
				if (!isBankOpen()) { step = 0; stateTickCount = 0; return; }
				// Verify rune pouch was actually picked up before proceeding
				if (!hasItem(DIVINE_RUNE_POUCH) && !hasItemContaining("rune pouch"))
				{
					logAction("SMART: Rune pouch not in inventory after withdraw, retrying");
					step = 12; // retry withdraw
					stateTickCount = 0;
				}
				else
				{
					step = 14;
				}
				break;
			case 14:
				client.menuAction(11, BANK_CLOSE,
					MenuAction.CC_OP, 1, -1, "Close", "");
				initialBankDone = true;
				goToDigsite = true;
				transitionTo(State.HOUSE_TELE);
				cooldownTicks = 1;
				logAction("Seaweed banking done, heading to POH");
				break;
			// Partial equip: withdraw only missing gear
			case 20:
				currentStep = "Withdrawing missing gear";
				if (bankWithdrawIndex < missingGracefulPieces.length)
				{
					withdrawFromBank(missingGracefulPieces[bankWithdrawIndex], true);
					bankWithdrawIndex++;
					cooldownTicks = 1;
				}
				else
				{
					step = 21;
				}
				break;
			case 21:
				// Show worn items to wear missing gear
				client.menuAction(-1, BANK_SHOW_WORN,
					MenuAction.CC_OP, 1, -1, "Show worn items", "");
				step = 22;
				cooldownTicks = 1;
				bankWithdrawIndex = 0;
				break;
			case 22:
				currentStep = "Equipping missing gear";
				if (bankWithdrawIndex < missingGracefulPieces.length)
				{
					wearInBank(missingGracefulPieces[bankWithdrawIndex]);
					bankWithdrawIndex++;
					cooldownTicks = 1;
				}
				else
				{
					step = 23;
					cooldownTicks = 1;
				}
				break;
			case 23:
				// Hide worn items, then go to seaweed supply withdrawal (step 8)
				client.menuAction(-1, BANK_SHOW_WORN,
					MenuAction.CC_OP, 1, -1, "Hide worn items", "");
				step = 8;
				cooldownTicks = 1;
				break;
		}
	}

	private void handleSwDigsite(Player player)
	{
		stateTickCount++;
		statusText = "In POH";
		currentStep = "Digsite Pendant";

		// Check if we're already on Fossil Island before using the pendant
		if (findNearestObject(ROWBOAT, 30) != null)
		{
			// Rowboat nearby — we're already on Fossil Island
			logAction("SMART: Already on Fossil Island, skipping SW_DIGSITE");
			transitionTo(State.SW_WALK_ROWBOAT);
			return;
		}
		if (findNearestAnyObject(ZIPLINE, 30) != null)
		{
			// Zipline nearby — we're already on Fossil Island
			logAction("SMART: Already on Fossil Island, skipping SW_DIGSITE");
			transitionTo(State.SW_WALK_ROWBOAT);
			return;
		}
		if (findNearestObject(MUSHTREE_HUB, 20) != null || findNearestObject(MUSHTREE_LOCAL, 20) != null)
		{
			// Mushtree nearby — we're already on Fossil Island
			logAction("SMART: Already on Fossil Island, skipping SW_DIGSITE");
			transitionTo(State.SW_WALK_ROWBOAT);
			return;
		}

		// Find Digsite Pendant in POH
		TileObject pendant = findNearestWallObject(DIGSITE_PENDANT, 20);
		if (pendant == null) pendant = findNearestDecorativeObject(DIGSITE_PENDANT, 20);
		if (pendant == null) pendant = findNearestObject(DIGSITE_PENDANT, 20);

		if (pendant != null)
		{
			clickObject(pendant, "Fossil Island",
				MenuAction.GAME_OBJECT_FIRST_OPTION);
			waitingForLoad = true;
			transitionTo(State.SW_WAIT_FOSSIL);
			cooldownTicks = 1;
			logAction("Clicking Digsite Pendant for seaweed");
		}
		else if (stateTickCount > 15)
		{
			log.warn("DAILIES: Digsite Pendant not found in POH for seaweed run");
			transitionTo(State.DONE);
		}
	}

	private void handleSwWaitFossil(Player player)
	{
		stateTickCount++;
		currentStep = "Traveling to Fossil Island";
		if (waitingForLoad)
		{
			// Stop waiting for the load after a timeout, then use idle detection
			if (stateTickCount > 15)
			{
				waitingForLoad = false;
				stateTickCount = 0;
			}
			return;
		}
		if (player.getAnimation() == -1)
		{
			idleTickCount++;
			if (idleTickCount >= 1)
			{
				transitionTo(State.SW_WALK_ROWBOAT);
				cooldownTicks = 1;
				logAction("Arrived at Fossil Island (seaweed)");
			}
		}
		else
		{
			idleTickCount = 0;
		}
	}

	private void handleSwWalkRowboat(Player player)
	{
		stateTickCount++;
		statusText = "Seaweed";
		currentStep = "Walking to rowboat";
		// Reach the rowboat via the zipline, or via the Mushtree to Verdant Valley
		switch (step)
		{
			case 0:
				// Check if we're already near a rowboat/diving spot
				TileObject rowboat = findNearestAnyObject(ROWBOAT, 50);
				if (rowboat != null)
				{
					logAction("Rowboat found nearby, moving to dive");
					transitionTo(State.SW_DIVE);
					return;
				}
				// Check for the zipline
				TileObject zipline = findNearestAnyObject(ZIPLINE, 30);
				if (zipline != null)
				{
					clickObject(zipline, "Teeth-grip",
						MenuAction.GAME_OBJECT_FIRST_OPTION);
					step = 1;
					cooldownTicks = 1;
					logAction("Taking zipline to rowboat area");
				}
				else
				{
					// Check for Mushtree to travel to Verdant Valley
					TileObject mushtree = findNearestObject(MUSHTREE_HUB, 20);
					if (mushtree == null) mushtree = findNearestObject(MUSHTREE_LOCAL, 20);
					if (mushtree != null)
					{
						clickObject(mushtree, "Use",
							MenuAction.GAME_OBJECT_FIRST_OPTION);
						step = 3;
						cooldownTicks = 1;
						logAction("Clicking Mushtree to reach Verdant Valley");
					}
					else if (stateTickCount > 15)
					{
						log.warn("DAILIES: No rowboat, zipline, or mushtree found for seaweed run");
						transitionTo(State.DONE);
					}
				}
				break;
			case 1:
				// After zipline -- wait for arrival, then find rowboat
				if (player.getAnimation() == -1)
				{
					idleTickCount++;
					if (idleTickCount >= 2)
					{
						step = 2;
						cooldownTicks = 1;
						logAction("Zipline complete, looking for rowboat");
					}
				}
				else
				{
					idleTickCount = 0;
				}
				if (stateTickCount > 20)
				{
					step = 2;
					cooldownTicks = 1;
				}
				break;
			case 2:
				// Looking for rowboat post after zipline
				TileObject rowboatPost = findNearestAnyObject(ROWBOAT, 50);
				if (rowboatPost != null)
				{
					logAction("Rowboat found after zipline, moving to dive");
					transitionTo(State.SW_DIVE);
					return;
				}
				// Walk towards rowboat area as fallback
				// Approximate world position: (3761, 3899)
				WorldPoint rowboatArea = new WorldPoint(3761, 3899, 0);
				walkToward(rowboatArea);
				cooldownTicks = 3;
				logAction("Walking toward rowboat at (3761, 3899)");
				// Timeout: if walking takes too long, try dive state
				if (stateTickCount > 30)
				{
					logAction("Timeout walking to rowboat, transitioning to dive state");
					transitionTo(State.SW_DIVE);
				}
				break;
			case 3:
				// Wait for Mushtree menu → choose Verdant Valley
				Widget w = client.getWidget(608, 0);
				if (w != null && !w.isHidden())
				{
					client.menuAction(5, MUSHTREE_WIDGET, MenuAction.CC_OP,
						1, -1, "Travel", "Verdant Valley");
					waitingForLoad = true;
					step = 4;
					cooldownTicks = 1;
					logAction("Selected Verdant Valley mushtree");
				}
				else if (stateTickCount > 10)
				{
					logAction("Mushtree widget not open, retrying");
					step = 0;
					stateTickCount = 0;
				}
				break;
			case 4:
				if (waitingForLoad)
				{
					if (stateTickCount > 15) { waitingForLoad = false; stateTickCount = 0; }
					return;
				}
				if (player.getAnimation() == -1)
				{
					idleTickCount++;
					if (idleTickCount >= 2)
					{
						step = 0;
						stateTickCount = 0;
						cooldownTicks = 1;
						logAction("Arrived at Verdant Valley, looking for zipline/rowboat");
					}
				}
				else { idleTickCount = 0; }
				break;
		}
	}

	private void handleSwDive(Player player)
	{
		stateTickCount++;
		statusText = "Seaweed";
		currentStep = "Diving";
		// Equip diving gear from inventory: fishbowl (7534) + apparatus (7535)
		if (!swDivingGearEquipped)
		{
			// Equip fishbowl helmet first, then apparatus
			int helmetSlot = findInventorySlotByItemId(FISHBOWL_HELMET);
			if (helmetSlot != -1)
			{
				client.menuAction(helmetSlot, INVENTORY_WIDGET,
					MenuAction.CC_OP, 3, FISHBOWL_HELMET, "Wear", "");
				cooldownTicks = 1;
				logAction("Equipping fishbowl helmet");
				return;
			}
			int apparatusSlot = findInventorySlotByItemId(DIVING_APPARATUS);
			if (apparatusSlot != -1)
			{
				client.menuAction(apparatusSlot, INVENTORY_WIDGET,
					MenuAction.CC_OP, 3, DIVING_APPARATUS, "Wear", "");
				cooldownTicks = 1;
				logAction("Equipping diving apparatus");
				return;
			}
			swDivingGearEquipped = true;
		}
		// Click rowboat for diving
		TileObject rowboat = findNearestAnyObject(ROWBOAT, 50);
		if (rowboat != null)
		{
			// "Dive" is the second menu option, so use a direct menuAction
			WorldPoint wp = rowboat.getWorldLocation();
			int sceneX = wp.getX() - client.getBaseX();
			int sceneY = wp.getY() - client.getBaseY() - 1;
			client.menuAction(sceneX, sceneY,
				MenuAction.GAME_OBJECT_SECOND_OPTION,
				rowboat.getId(), -1, "Dive", "");
			logAction("Click Dive on " + rowboat.getId() + " at scene(" + sceneX + "," + sceneY + ")");
			waitingForLoad = true;
			transitionTo(State.SW_WAIT_UNDERWATER);
			cooldownTicks = 2;
			logAction("Diving at rowboat");
		}
		else if (stateTickCount > 10)
		{
			// Walk toward the rowboat location
			WorldPoint rowboatArea = new WorldPoint(3761, 3899, 0);
			walkToward(rowboatArea);
			cooldownTicks = 3;
			logAction("Rowboat not visible, walking toward rowboat at (3761, 3899)");
			if (stateTickCount > 30)
			{
				log.warn("DAILIES: Rowboat not found for diving after walking");
				transitionTo(State.DONE);
			}
		}
	}

	private void handleSwWaitUnderwater(Player player)
	{
		stateTickCount++;
		currentStep = "Traveling underwater";
		if (waitingForLoad)
		{
			if (stateTickCount > 15) { waitingForLoad = false; stateTickCount = 0; }
			return;
		}
		if (player.getAnimation() == -1)
		{
			idleTickCount++;
			if (idleTickCount >= 1)
			{
				swPatch = 0;
				transitionTo(State.SW_PROCESS_PATCH);
				cooldownTicks = 1;
				logAction("Arrived underwater");
			}
		}
		else
		{
			idleTickCount = 0;
		}
	}

	// -- State machine --
	private enum State
	{
		IDLE, BANKING, HOUSE_TELE, WAIT_POH, POH_NAVIGATE, NEXUS_SELECT, WAIT_ARRIVE,
		WALK_TO_AREA, RETRIEVE_TOOLS, FARMING, ADVANCE, STORE_TOOLS,
		RETURN_HOME, JEWEL_BOX_TELE, WAIT_FARMING_GUILD, FINAL_BANK,
		// Birdhouse states
		BH_BANKING, BH_DIGSITE, BH_WAIT_FOSSIL, BH_MUSHTREE_HUB, BH_MUSHTREE_SELECT,
		BH_WAIT_ZONE, BH_PROCESS_HOUSE, BH_NAVIGATE, BH_ADVANCE, BH_BANK_LOOT,
		// Seaweed farming states
		SW_BANKING, SW_DIGSITE, SW_WAIT_FOSSIL, SW_WALK_ROWBOAT, SW_DIVE,
		SW_WAIT_UNDERWATER, SW_PROCESS_PATCH, SW_ADVANCE_PATCH, SW_STORE_TOOLS,
		SW_SURFACE, SW_WAIT_SURFACE, SW_BANK_SURFACE,
		DONE
	}

	private enum FarmStep
	{
		PICK_HERBS, WAIT_PICK, NOTE_HERBS, PLANT_HERB, WAIT_PLANT,
		COMPOST_HERB, WAIT_COMPOST,
		HARVEST_ALLOTMENT_1, WAIT_HARVEST_A1, NOTE_ALLOTMENT_1,
		PLANT_ALLOTMENT_1, WAIT_PLANT_A1, COMPOST_ALLOTMENT_1,
		HARVEST_ALLOTMENT_2, WAIT_HARVEST_A2, NOTE_ALLOTMENT_2,
		PLANT_ALLOTMENT_2, WAIT_PLANT_A2, COMPOST_ALLOTMENT_2,
		HARVEST_FLOWER, WAIT_HARVEST_FLOWER, NOTE_FLOWER,
		PLANT_FLOWER, WAIT_PLANT_FLOWER, COMPOST_FLOWER, DONE
	}

	// === Logging ===

	private void logAction(String msg)
	{
		log.info("DAILIES: {}", msg);
	}

	// === Interface Data ===

	public String getStatusText()
	{
		return statusText;
	}

	public String getCurrentStep()
	{
		return currentStep;
	}

	public HerbPatch getCurrentPatch()
	{
		return currentPatch;
	}

	public boolean isRunning()
	{
		return running;
	} // 0 = first seaweed patch, 1 = second seaweed patch

	// === Seaweed Farming State Machine ===

	private void handleSwProcessPatch(Player player)
	{
		stateTickCount++;
		// swPatch is only ever 0 or 1 here, because handleSwAdvancePatch leaves this state once it
		// reaches 2.
		int patchId = (swPatch == 0) ? SEAWEED_PATCH_1 : SEAWEED_PATCH_2;
		statusText = "Seaweed patch " + (swPatch + 1);

		switch (step)
		{
			case 0: // Check patch state
			{
				currentStep = "Checking seaweed patch";
				GameObject patch = findNearestObjectById(patchId, 30);
				if (patch == null)
				{
					logAction("Seaweed patch " + patchId + " not found");
					// stateTickCount rises once per call. If the patch has not been found within
					// 15 passes, it is abandoned rather than waited on forever.
					if (stateTickCount > 15)
					{
						// Patch not found for too long — move on to the next one
						transitionTo(State.SW_ADVANCE_PATCH);
					}
					return;
				}
				String action = getFirstObjectAction(patch.getId());
				String patchName = getObjectName(patch.getId());
				logAction("Seaweed patch state — name='" + patchName + "', action='" + action + "'");

				if ("Pick".equals(action) || "Harvest".equals(action))
				{
					// Grown seaweed, harvest it
					clickObject(patch, action, MenuAction.GAME_OBJECT_FIRST_OPTION);
					// Counters are reset so that the wait in step 1 measures only this harvest.
					step = 1;
					idleTickCount = 0;
					stateTickCount = 0;
					cooldownTicks = 1;
				}
				else if ("Clear".equals(action))
				{
					// Dead seaweed — clear it
					logAction("Dead seaweed, clearing");
					clickObject(patch, "Clear", MenuAction.GAME_OBJECT_FIRST_OPTION);
					step = 1;
					idleTickCount = 0;
					stateTickCount = 0;
					cooldownTicks = 1;
				}
				else if ("Inspect".equals(action))
				{
					// SMART: check if patch has a plausible seaweed name (not just "Seaweed patch")
					// "Inspect" could mean empty OR growing — name tells us which
					if (patchName != null && !patchName.toLowerCase().contains("seaweed patch"))
					{
						logAction("SMART: Seaweed already growing at patch " + (swPatch + 1) + ", skipping");
						transitionTo(State.SW_ADVANCE_PATCH);
					}
					else
					{
						logAction("Seaweed patch empty, planting");
						step = 3;
					}
				}
				else
				{
					// Empty or unknown — just plant
					logAction("Seaweed patch empty, planting");
					step = 3;
				}
				break;
			}
			case 1: // Harvest seaweed
			{
				currentStep = "Harvesting seaweed";
				if (player.getAnimation() == -1)
					idleTickCount++;
				else
					idleTickCount = 0;

				// Harvesting waits at least 4 ticks in this step and 2 idle ticks in a row, so a
				// brief pause between picks does not end it. The patch is then checked again
				// rather than trusting the idle state.
				if (stateTickCount >= 4 && idleTickCount >= 2)
				{
					// SMART: re-check patch state before proceeding (don't just trust idle)
					GameObject p2 = findNearestObjectById(patchId, 30);
					if (p2 != null)
					{
						String a2 = getFirstObjectAction(p2.getId());
						if ("Pick".equals(a2) || "Harvest".equals(a2))
						{
							// Still has harvestable seaweed — only re-click if inventory has room
							if (isInventoryFull())
							{
								// Inventory full — note current seaweed, then come back for rest
								logAction("Inventory full mid-harvest, noting seaweed on leprechaun");
								step = 2; // → note seaweed (which double-checks patch again before planting)
								stateTickCount = 0;
								cooldownTicks = 1;
								return;
							}
							logAction("SMART: Seaweed patch still has crops, re-clicking");
							clickObject(p2, a2, MenuAction.GAME_OBJECT_FIRST_OPTION);
							stateTickCount = 0;
							idleTickCount = 0;
							cooldownTicks = 1;
							return;
						}
					}
					// Only note seaweed if we actually have some in inventory
					if (hasItem(GIANT_SEAWEED))
					{
						logAction("Patch cleared, noting seaweed before planting");
						step = 2;
						stateTickCount = 0;
						cooldownTicks = 1;
					}
					else
					{
						step = 3; // nothing to note, skip to plant
						stateTickCount = 0;
						cooldownTicks = 1;
					}
				}
				break;
			}
			case 2: // Note giant seaweed on the leprechaun
			{
				currentStep = "Noting seaweed";
				if (player.getAnimation() != -1) return;

				int seaweedSlot = findInventorySlotByItemId(GIANT_SEAWEED); // unnoted giant seaweed
				// Step 2 repeats, one use on the leprechaun per pass, until no unnoted seaweed is
				// left. Because it can be reached from several paths, it checks the patch before
				// choosing between going back to harvesting and going on to planting.
				if (seaweedSlot == -1)
				{
					// SMART: re-check patch before falling through to planting.
					// This step can fire from different paths and the patch may already be done.
					GameObject pCheck = findNearestObjectById(patchId, 30);
					if (pCheck != null)
					{
						String aCheck = getFirstObjectAction(pCheck.getId());
						if ("Pick".equals(aCheck) || "Harvest".equals(aCheck))
						{
							logAction("Seaweed noted, resuming harvest");
							clickObject(pCheck, aCheck, MenuAction.GAME_OBJECT_FIRST_OPTION);
							step = 1;
							stateTickCount = 0;
							idleTickCount = 0;
							cooldownTicks = 1;
							return;
						}
					}
					logAction("Seaweed noted, patch cleared — moving to plant");
					step = 3;
					stateTickCount = 0;
					cooldownTicks = 1;
					return;
				}

				NPC leprNote = findNearestNpc("Tool Leprechaun", 30);
				if (leprNote == null)
				{
					logAction("Leprechaun not found for noting");
					// After more than 15 passes without a leprechaun, planting goes ahead with the
					// seaweed still unnoted. Step 7 tries to note it again later.
					if (stateTickCount > 15) { step = 3; stateTickCount = 0; }
					return;
				}
				useItemOnNpc(seaweedSlot, GIANT_SEAWEED, "Giant seaweed", leprNote);
				logAction("Noting giant seaweed on leprechaun (slot " + seaweedSlot + ")");
				cooldownTicks = 2;
				stateTickCount = 0;
				break;
			}
			case 3: // Plant seaweed spore via "Use" on the patch
			{
				currentStep = "Planting seaweed";
				if (player.getAnimation() != -1) return;

				int sporeSlot = findInventorySlotByItemId(SEAWEED_SPORE);
				if (sporeSlot == -1)
				{
					logAction("No seaweed spores left, skipping plant");
					// Without spores, planting and its wait are skipped, but composting is still
					// tried.
					step = 5;
					break;
				}

				GameObject plantPatch = findNearestObjectById(patchId, 30);
				if (plantPatch == null)
				{
					logAction("Seaweed patch not found for planting");
					transitionTo(State.SW_ADVANCE_PATCH);
					return;
				}

				useItemOnObject(sporeSlot, SEAWEED_SPORE, "Seaweed spore", plantPatch);
				step = 4;
				stateTickCount = 0;
				cooldownTicks = 1;
				break;
			}
			case 4: // Wait for planting
			{
				currentStep = "Planting...";
				if (player.getAnimation() == -1)
					idleTickCount++;
				else
					idleTickCount = 0;

				// Planting counts as finished after at least 5 ticks in the step with 3 idle ticks
				// in a row.
				if (stateTickCount >= 5 && idleTickCount >= 3)
				{
					step = 5;
					stateTickCount = 0;
					idleTickCount = 0;
					cooldownTicks = 3;
				}
				break;
			}
			case 5: // Apply compost via bottomless bucket "Use" on the patch
			{
				currentStep = "Composting";
				if (player.getAnimation() != -1) return;

				int bucketSlot = findInventorySlotByItemId(BOTTOMLESS_BUCKET);
				if (bucketSlot == -1)
				{
					// Try to retrieve bottomless bucket from leprechaun
					logAction("No bottomless bucket in inventory, trying to retrieve from leprechaun");
					NPC leprBucket = findNearestNpc("Tool Leprechaun", 30);
					if (leprBucket != null && !swBucketRetrieveTried)
					{
						swBucketRetrieveTried = true;
						// The bucket is fetched from the leprechaun's store in steps 8 and 9,
						// which then return to step 5 to compost.
						client.menuAction(0, 0, MenuAction.NPC_THIRD_OPTION, leprBucket.getIndex(), -1, "Exchange", "<col=ffff00>Tool Leprechaun");
						step = 8; // leprechaun widget handler
						stateTickCount = 0;
						cooldownTicks = 2;
					}
					else
					{
						logAction("No bottomless bucket and no leprechaun, skipping compost");
						// Composting is dropped, but any seaweed is still noted before leaving the
						// patch.
						step = 7; // skip to final noting
						stateTickCount = 0;
					}
					break;
				}

				GameObject compostPatch = findNearestObjectById(patchId, 30);
				if (compostPatch == null) { step = 7; stateTickCount = 0; break; }

				useItemOnObject(bucketSlot, BOTTOMLESS_BUCKET, "Bottomless compost bucket", compostPatch);
				step = 6;
				stateTickCount = 0;
				cooldownTicks = 2;
				break;
			}
			case 6: // Wait for compost
				currentStep = "Composting...";
				if (player.getAnimation() == -1)
				{
					idleTickCount++;
					if (idleTickCount >= 3)
					{
						// stateTickCount is reset on moving on, so the retry check below cannot
						// fire in the same pass.
						step = 7;
						stateTickCount = 0;
					}
				}
				else
				{
					idleTickCount = 0;
				}
				// Re-trigger if stuck at this step too long without animation
				if (stateTickCount > 8 && idleTickCount >= 2)
				{
					logAction("Compost may not have applied, retrying");
					step = 5;
					stateTickCount = 0;
					idleTickCount = 0;
				}
				break;
			case 7: // Final note seaweed (all done, note before moving to next patch/leave)
			{
				currentStep = "Noting seaweed";
				if (player.getAnimation() != -1) return;

				// Step 7 notes one stack per pass and moves to the next patch only once no unnoted
				// seaweed is left.
				int remainingSlot = findInventorySlotByItemId(GIANT_SEAWEED);
				if (remainingSlot == -1)
				{
					// No more seaweed to note, move to next patch
					transitionTo(State.SW_ADVANCE_PATCH);
					return;
				}

				NPC leprFinal = findNearestNpc("Tool Leprechaun", 30);
				if (leprFinal == null)
				{
					logAction("Leprechaun not found for final noting");
					// A missing leprechaun does not block the run; the unnoted seaweed stays in
					// the inventory and is banked later.
					transitionTo(State.SW_ADVANCE_PATCH);
					return;
				}
				useItemOnNpc(remainingSlot, GIANT_SEAWEED, "Giant seaweed", leprFinal);
				logAction("Noting remaining giant seaweed (slot " + remainingSlot + ")");
				cooldownTicks = 2;
				stateTickCount = 0;
				break;
			}
			case 8: // Handle leprechaun widget for bucket retrieval
				currentStep = "Retrieving bucket";
				// The widget action is sent only once the storage interface is open. After more
				// than 10 passes without it, composting is given up.
				if (client.getWidget(125, 1) != null)
				{
					client.menuAction(-1, LEPR_RETRIEVE_BUCKET, MenuAction.CC_OP, 1, -1, "Remove", "");
					logAction("Retrieved bottomless bucket from leprechaun");
					step = 9;
					cooldownTicks = 2;
				}
				else if (stateTickCount > 10)
				{
					logAction("Leprechaun widget didn't open, skipping compost");
					step = 7;
					stateTickCount = 0;
				}
				break;
			case 9: // Close widget and go back to compost
				client.menuAction(-1, LEPR_CLOSE, MenuAction.CC_OP, 1, -1, "Close", "");
				step = 5;
				stateTickCount = 0;
				cooldownTicks = 2;
				break;
		}
	}

	private void handleSwAdvancePatch()
	{
		// swPatch counts 0, 1, 2; reaching 2 means both patches have been handled.
		swPatch++;
		if (swPatch < 2)
		{
			transitionTo(State.SW_PROCESS_PATCH);
			logAction("Advancing to seaweed patch " + (swPatch + 1));
		}
		else
		{
			transitionTo(State.SW_STORE_TOOLS);
			logAction("Both seaweed patches done, storing tools");
		}
	}

	private void handleSwStoreTools(Player player)
	{
		stateTickCount++;
		statusText = "Seaweed";
		currentStep = "Storing tools";

		switch (step)
		{
			case 0: // Interact with Tool Leprechaun underwater to open storage
			{
				NPC leprechaun = findNearestNpc("Tool Leprechaun", 30);
				if (leprechaun == null)
				{
					if (stateTickCount > 15)
					{
						logAction("Leprechaun not found underwater, skipping tool store");
						transitionTo(State.SW_SURFACE);
					}
					return;
				}
				client.menuAction(0, 0, MenuAction.NPC_THIRD_OPTION, leprechaun.getIndex(), -1, "Exchange", "<col=ffff00>Tool Leprechaun");
				step = 1;
				cooldownTicks = 1;
				break;
			}
			case 1: // Store bottomless bucket
				// Each store step needs the storage interface open. If it stays closed for more
				// than 10 passes, the sequence restarts at step 0 and opens it again.
				if (client.getWidget(126, 1) == null)
				{
					if (stateTickCount > 10) { step = 0; stateTickCount = 0; }
					return;
				}
				// A tool is stored only if it is carried, but the step advances either way, so a
				// missing tool does not stall the sequence.
				if (hasItem(BOTTOMLESS_BUCKET))
				{
					client.menuAction(-1, LEPR_STORE_BUCKET, MenuAction.CC_OP, 1, -1, "Store", "");
					logAction("Storing bottomless bucket");
				}
				step = 2;
				cooldownTicks = 2;
				break;
			case 2: // Store magic secateurs
				if (client.getWidget(126, 1) == null)
				{
					if (stateTickCount > 10) { step = 0; stateTickCount = 0; }
					return;
				}
				if (hasItem(MAGIC_SECATEURS))
				{
					client.menuAction(-1, LEPR_STORE_SECATEURS, MenuAction.CC_OP, 1, -1, "Store", "");
					logAction("Storing magic secateurs");
				}
				step = 3;
				cooldownTicks = 2;
				break;
			case 3: // Store spade
				if (client.getWidget(126, 1) == null)
				{
					if (stateTickCount > 10) { step = 0; stateTickCount = 0; }
					return;
				}
				if (hasItem(SPADE))
				{
					client.menuAction(-1, LEPR_STORE_SPADE, MenuAction.CC_OP, 1, -1, "Store", "");
					logAction("Storing spade");
				}
				step = 4;
				cooldownTicks = 2;
				break;
			case 4: // Close widget and surface
				client.menuAction(-1, LEPR_CLOSE, MenuAction.CC_OP, 1, -1, "Close", "");
				transitionTo(State.SW_SURFACE);
				cooldownTicks = 1;
				break;
		}
	}

	private void handleSwSurface(Player player)
	{
		stateTickCount++;
		statusText = "Seaweed";
		currentStep = "Surfacing";

		// Try anchor rope first, fall back to rowboat
		TileObject anchor = findNearestObject(ANCHOR_ROPE, 50);
		if (anchor != null)
		{
			clickObject(anchor, "Climb", MenuAction.GAME_OBJECT_FIRST_OPTION);
			// This flag makes the wait state ignore animation until the load is over.
			waitingForLoad = true;
			transitionTo(State.SW_WAIT_SURFACE);
			cooldownTicks = 2;
			logAction("Surfacing via anchor rope");
		}
		else
		{
			TileObject rowboat = findNearestObject(ROWBOAT, 50);
			if (rowboat != null)
			{
				clickObject(rowboat, "Dive", MenuAction.GAME_OBJECT_SECOND_OPTION);
				waitingForLoad = true;
				transitionTo(State.SW_WAIT_SURFACE);
				cooldownTicks = 2;
				logAction("Surfacing via rowboat (anchor not found)");
			}
			else if (stateTickCount > 20)
			{
				log.warn("DAILIES: Neither anchor rope nor rowboat found underwater");
				transitionTo(State.DONE);
			}
		}
	}

	private void handleSwWaitSurface(Player player)
	{
		stateTickCount++;
		currentStep = "Surfacing...";

		// While a load is pending, nothing else is checked. After 15 passes the flag is dropped
		// and the counter reset, so a missed load cannot hang this state.
		if (waitingForLoad)
		{
			if (stateTickCount > 15)
			{
				waitingForLoad = false;
				stateTickCount = 0;
			}
			return;
		}

		if (player.getAnimation() == -1)
		{
			idleTickCount++;
			// One idle tick after loading is enough to count as surfaced.
			if (idleTickCount >= 1)
			{
				logAction("Surfaced from underwater");
				transitionTo(State.SW_BANK_SURFACE);
			}
		}
		else
		{
			idleTickCount = 0;
		}
	}

	private void handleSwBankSurface(Player player)
	{
		stateTickCount++;
		statusText = "Seaweed";

		switch (step)
		{
			case 0: // Wait for surface load
				currentStep = "Loading surface";
				// Three passes give the surface region time to load before anything is clicked.
				if (stateTickCount >= 3) { step = 1; stateTickCount = 0; }
				break;
			case 1: // Equip graceful gear
				currentStep = "Equipping graceful";
				equipGracefulFromInventory();
				step = 2;
				cooldownTicks = 2;
				break;
			case 2: // Open the bank chest
			{
				currentStep = "Banking";
				TileObject bankChest = findNearestObject(BANK_CHEST_VV, 50);
				if (bankChest == null)
				{
					// Walk toward bank if chest not visible
					WorldPoint bankArea = new WorldPoint(3767, 3899, 0);
					// The bank chest is looked for within 50 tiles; if it is not seen, the player
					// walks toward the bank area. After more than 20 passes without it, the run
					// ends.
					walkToward(bankArea);
					cooldownTicks = 3;
					logAction("Bank chest not visible, walking toward (3767, 3899)");
					if (stateTickCount > 20)
					{
						transitionTo(State.DONE);
					}
					return;
				}
				clickObject(bankChest, "Use", MenuAction.GAME_OBJECT_FIRST_OPTION);
				step = 3;
				cooldownTicks = 2;
				break;
			}
			case 3: // Wait for bank interface
				if (isBankOpen())
				{
					step = 4;
					cooldownTicks = 1;
				}
				else if (stateTickCount > 15)
				{
					step = 2;
					stateTickCount = 0;
				}
				break;
			case 4: // Deposit seaweed items
				currentStep = "Depositing";
				// Each item is deposited only if it is in the inventory, so gear or seaweed that
				// is absent is simply skipped.
				depositIfHas(FISHBOWL_HELMET, "Fishbowl helmet");
				depositIfHas(DIVING_APPARATUS, "Diving apparatus");
				depositIfHas(SEAWEED_SPORE, "Seaweed spore");
				depositIfHas(GIANT_SEAWEED, "Giant seaweed");
				depositIfHas(GIANT_SEAWEED_NOTED, "Giant seaweed (noted)");
				step = 5;
				cooldownTicks = 2;
				break;
			case 5: // Close bank → chain to Birdhouse if it should follow, else DONE
				// The bank is closed before any chained run starts, so the next state starts with
				// no interface open.
				client.menuAction(11, BANK_CLOSE, MenuAction.CC_OP, 1, -1, "Close", "");
				cooldownTicks = 1;
				if (shouldChainBirdhouse())
				{
					logAction("CHAIN: Starting birdhouse run after seaweed");
					// The birdhouse counters are reset so that the chained run starts at its first
					// zone and house.
					runType = RunType.BIRDHOUSE;
					bhZone = 0;
					bhHouse = 0;
					bhNavigating = false;
					bhWalkRetries = 0;
					bhMushtreeRetries = 0;
					bhActionRetries = 0;
					// The birdhouse run's first banking flag is set, and BH_BANKING still
					// withdraws its supplies here.
					initialBankDone = true;
					goToJewelBox = false;
					// After the house teleport, the run continues to the digsite, not the jewel
					// box.
					goToDigsite = true;
					transitionTo(State.BH_BANKING);
				}
				else
				{
					transitionTo(State.DONE);
				}
				break;
		}
	}

	/**
	 * Deposit all of an item from inventory if present.
	 */
	private void depositIfHas(int itemId, String name)
	{
		int slot = findInventorySlotByItemId(itemId);
		if (slot != -1)
		{
			// The item id and slot are sent with the action, so the stack in that slot is
			// deposited whole.
			client.menuAction(slot, BANK_INV_DEPOSIT, MenuAction.CC_OP, 2, itemId, "Deposit-All", "<col=ff9040>" + name + "</col>");
			logAction("Depositing " + name);
		}
	}

	/**
	 * Equip all graceful pieces from inventory.
	 */
	private void equipGracefulFromInventory()
	{
		// {item id, CC_OP op}
		int[][] graceful = {
			{GRACEFUL_HOOD, 3},
			{GRACEFUL_CAPE, 3},
			{GRACEFUL_TOP, 3},
			{GRACEFUL_LEGS, 3},
			{GRACEFUL_GLOVES, 3},
			{GRACEFUL_BOOTS, 3},
		};
		// Each piece is equipped only if it is in the inventory, and all pieces are sent in the
		// same pass.
		for (int[] piece : graceful)
		{
			int slot = findInventorySlotByItemId(piece[0]);
			if (slot != -1)
			{
				String name = client.getItemDefinition(piece[0]).getName();
				// op 3 = "Wear" in MenuAction.CC_OP
				client.menuAction(slot, INVENTORY_WIDGET, MenuAction.CC_OP, piece[1], piece[0], "Wear", "<col=ff9040>" + name + "</col>");
			}
		}
	}}
