package com.calmetia;

import com.google.inject.Provides;
import com.lorrodex.PluginStats;
import com.syritro.Navigator;
import com.travel.TravelPlugin;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameStateChanged;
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
	private static final int[] GRACEFUL_IDS    = {
		GRACEFUL_HOOD, GRACEFUL_CAPE, GRACEFUL_TOP, GRACEFUL_LEGS, GRACEFUL_BOOTS, GRACEFUL_GLOVES
	};
	// Order in which graceful pieces are equipped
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

	private String statusText = "Idle";
	private String currentStep = "-";
	private HerbPatch currentPatch = null;

	// ========================================================================
	// Plugin state machine
	// ========================================================================

	private boolean running = false;
	private State state = State.IDLE;
	private FarmStep farmStep = FarmStep.PICK_HERBS;
	private List<HerbPatch> patchRoute = new ArrayList<>();
	private int patchIndex = 0;
	private int step = 0;
	private int cooldownTicks = 0;
	private int stateTickCount = 0; // Ticks spent in the current state
	private int idleTickCount = 0; // Consecutive idle ticks in the current state
	// Cleared only by a LOGGED_IN game state, which also starts a 2-tick cooldown.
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

	private RunType runType = RunType.HERB;
	private int bankWithdrawIndex = 0; // Sub-step for banking

	// Track where to return after banking
	private boolean goToJewelBox = false;
	private boolean goToDigsite = false;
	private boolean initialBankDone = false; // True after the first bank of a run

	// True when all graceful pieces are already worn
	private boolean gracefulAlreadyEquipped = false;

	// Graceful pieces that are not currently worn
	private int[] missingGracefulPieces = null;

	// Birdhouse run house-cycling state
	private int bhZone = 0;          // current birdhouse zone
	private int bhHouse = 0;         // 0 or 1 within zone
	private int bhLogCount = 0;          // Magic logs available
	private int bhWalkRetries = 0;       // Retry counter for walking
	private int bhMushtreeRetries = 0;   // Retry counter for mushtree travel
	private int bhActionRetries = 0;     // Retry counter for house actions
	private Navigator bhNavigator = null; // navigator used during the birdhouse run
	private boolean bhNavigating = false; // true while bhNavigator is active
	// Only the herb and birdhouse starts and the seaweed start away from the rowboat set this.
	// stopRun clears it.
	private boolean pendingSmartBank  = false; // smart bank routing still to be done

	// Seaweed run state
	private int swPatch = 0; // index of the current seaweed patch
	private boolean swDivingGearEquipped = false;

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

}
