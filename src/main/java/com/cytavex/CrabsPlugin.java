package com.cytavex;

import com.google.inject.Provides;
import com.lorrodex.PluginStats;
import com.syritro.Navigator;
import com.syritro.NavigatorListener;

import java.awt.Canvas;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import lombok.extern.slf4j.Slf4j;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.MenuAction;
import net.runelite.api.NPC;
import net.runelite.api.Perspective;
import net.runelite.api.Player;
import net.runelite.api.Point;
import net.runelite.api.Scene;
import net.runelite.api.Tile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.InteractingChanged;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.input.KeyManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.util.HotkeyListener;

/**
 * aCrabs — AFK crab killing bot.
 * Supports Gemstone Crabs (with cave crawl-through), Sand Crabs, and Ammonite Crabs.
 * Optionally uses Navigator to travel to crab location before fighting.
 *
 * Gemstone Crabs: crawl through the cave when no crab is found.
 * Sand/Ammonite: walk away to reset aggro when timer expires.
 */
@Slf4j
@PluginDescriptor(
	name = "aCrabs",
	description = "AFK crab bot — auto-attack, cave crawl, aggro reset",
	tags = {"combat", "crab", "afk", "gemstone", "sand", "ammonite"},
	hidden = true
)
public class CrabsPlugin extends Plugin implements PluginStats
{
	/** Idle animation ID */
	private static final int IDLE_ANIMATION = -1;

	/** Cave object ID for Gemstone Crab burrowing */
	private static final int CAVE_ID = 57631;

	/** Animation triggered when crawling through a cave */
	private static final int CAVE_CRAWL_ANIMATION = 11580;

	private final Random random = new Random();

	@Inject private Client client;
	@Inject private CrabsConfig config;
	@Inject private OverlayManager overlayManager;
	@Inject private CrabsOverlay overlay;
	@Inject private KeyManager keyManager;

	// State
	private String statusText = "Idle";
	private long sessionStartTime = 0;
	private int killCount = 0;
	private int idleTicks = 0;
	private int tickCount = 0;  // Total tick counter
	private NPC currentTarget = null;

	// Ticks to wait before the next action
	private int actionCooldown = 0;

	// Aggro reset state
	private WorldPoint homePoint = null;
	private boolean resettingAggro = false;
	private boolean walkingBack = false;
	private int resetCooldown = 0; // ticks to wait before next aggro action

	// Middle-mouse camera drag state
	private boolean cameraDragging = false;
	private int cameraDragTicks = 0;
	private int cameraDragX = 0;
	private int cameraDragY = 0;
	private int cameraDragDeltaX = 0;
	private int cameraDragDeltaY = 0;

	// Randomized number of idle ticks before the next action
	private int nextActionDelay = 2;

	// Camera yaw captured on first combat
	private int preferredYaw = -1;

	// Pending actions — queued while the camera settles before clicking
	private NPC pendingAttackTarget = null;
	private boolean pendingCaveClick = false;
	private int cameraSettleTicks = 0;

	// Navigator (used to teleport + walk to crab location before fighting)
	private Navigator navigator = null;
	private boolean navigating = false;

	// Pause hotkey
	private boolean paused = false;

	private final HotkeyListener pauseHotkeyListener = new HotkeyListener(() -> config.pauseKey())
	{
		@Override
		public void hotkeyPressed()
		{
			paused = !paused;
			statusText = paused ? "PAUSED" : "Resuming...";
			log.info("CRABS: {} via hotkey", paused ? "Paused" : "Resumed");
		}
	};

	public void togglePause()
	{
		paused = !paused;
	}

	@Override
	protected void startUp() throws Exception
	{
		overlayManager.add(overlay);
		keyManager.registerKeyListener(pauseHotkeyListener);
		sessionStartTime = System.currentTimeMillis();
		killCount = 0;
		idleTicks = 0;
		tickCount = 0;
		actionCooldown = 5 + random.nextInt(4); // 5-8 tick grace period at session start
		homePoint = null;
		resettingAggro = false;
		walkingBack = false;
		resetCooldown = 0;
		cameraDragging = false;
		nextActionDelay = 2;
		preferredYaw = -1;
		pendingAttackTarget = null;
		pendingCaveClick = false;
		cameraSettleTicks = 0;
		paused = false;
		navigator = new Navigator(client);
		navigating = false;
		statusText = "Starting...";
		log.info("aCrabs plugin started");
	}

	@Override
	protected void shutDown() throws Exception
	{
		overlayManager.remove(overlay);
		keyManager.unregisterKeyListener(pauseHotkeyListener);
		currentTarget = null;
		if (cameraDragging)
		{
			dispatchMiddleMouseRelease(cameraDragX, cameraDragY);
			cameraDragging = false;
		}
		statusText = "Idle";
		log.info("aCrabs plugin stopped");
	}

	@Provides
	CrabsConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(CrabsConfig.class);
	}

	@Subscribe
	public void onInteractingChanged(InteractingChanged event)
	{
		if (!config.enablePlugin())
		{
			return;
		}
		if (client.getLocalPlayer() == null || event.getSource() != client.getLocalPlayer())
		{
			return;
		}

		if (event.getTarget() instanceof NPC)
		{
			NPC npc = (NPC) event.getTarget();
			String name = npc.getName();
			if (name != null && name.equalsIgnoreCase(getTargetName()))
			{
				currentTarget = npc;
				statusText = "Fighting";
				idleTicks = 0;
			}
		}
		else if (event.getTarget() == null)
		{
			if (currentTarget != null && currentTarget.isDead())
			{
				killCount++;
				log.info("CRABS: Kill #{}", killCount);
			}
			currentTarget = null;
		}
	}

	@Subscribe
	public void onGameStateChanged(GameStateChanged event)
	{
		if (navigator != null)
		{
			navigator.onGameStateChanged(event);
		}
	}

	@Subscribe
	public void onAnimationChanged(AnimationChanged event)
	{
		if (!config.enablePlugin())
		{
			return;
		}
		if (event.getActor() != client.getLocalPlayer())
		{
			return;
		}

		int anim = event.getActor().getAnimation();

		// Crawling through the cave: wait for the crab to spawn before acting again
		if (anim == CAVE_CRAWL_ANIMATION && config.enableCaveCrawl())
		{
			actionCooldown = 15 + random.nextInt(10);
			log.info("CRABS: Crawled through cave, waiting {} ticks for crab spawn", actionCooldown);
		}
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		if (!config.enablePlugin())
		{
			return;
		}

		// Pause check
		if (paused)
		{
			return;
		}

		tickCount++;

		// --- Navigation to crab area ---
		if (config.enableNavigation() && config.navTargetX() > 0 && config.navTargetY() > 0)
		{
			WorldPoint target = new WorldPoint(config.navTargetX(), config.navTargetY(), config.navTargetPlane());

			// Only navigate if we're far from the target
			Player localPlayer = client.getLocalPlayer();
			if (!navigating && localPlayer != null && localPlayer.getWorldLocation().distanceTo(target) > 30)
			{
				navigating = true;
				navigator.navigateTo(target, new NavigatorListener()
				{
					@Override
					public void onNavigationComplete(WorldPoint dest)
					{
						log.info("CRABS: Navigator arrived at {}", dest);
						navigating = false;
						statusText = "Arrived — starting combat";
					}

					@Override
					public void onNavigationFailed(String reason)
					{
						log.warn("CRABS: Navigator failed: {}", reason);
						navigating = false;
						statusText = "Nav failed: " + reason;
					}
				});
				statusText = "Navigating...";
				log.info("CRABS: Starting navigation to {}", target);
			}

			if (navigating && navigator.isActive())
			{
				navigator.onGameTick();
				statusText = "Nav: " + navigator.getStatusText();
				return;
			}
		}

		// --- Mouse camera drag handling ---
		if (cameraDragging)
		{
			cameraDragTicks--;
			if (cameraDragTicks <= 0)
			{
				dispatchMiddleMouseRelease(cameraDragX, cameraDragY);
				cameraDragging = false;
			}
			else
			{
				cameraDragX += cameraDragDeltaX;
				cameraDragY += cameraDragDeltaY;
				dispatchMiddleMouseDrag(cameraDragX, cameraDragY);
			}
		}

		// Wait between actions
		if (actionCooldown > 0)
		{
			actionCooldown--;
			return;
		}

		// Wait during reset cooldown
		if (resetCooldown > 0)
		{
			resetCooldown--;
			return;
		}

		Player player = client.getLocalPlayer();
		if (player == null)
		{
			return;
		}

		// Camera settle delay — after faceCameraToward, wait before clicking
		if (cameraSettleTicks > 0)
		{
			cameraSettleTicks--;
			if (cameraSettleTicks == 0)
			{
				if (pendingAttackTarget != null)
				{
					attackNpc(pendingAttackTarget);
					pendingAttackTarget = null;
					idleTicks = 0;
					rollNextDelay();
				}
				else if (pendingCaveClick)
				{
					pendingCaveClick = false;
					if (clickCave())
					{
						idleTicks = 0;
						rollNextDelay();
					}
				}
			}
			return;
		}

		// If we're in the middle of an aggro reset, handle that
		if (resettingAggro)
		{
			handleAggroReset(player);
			return;
		}

		// Check if we're idle (not fighting)
		boolean isIdle = player.getAnimation() == IDLE_ANIMATION
			&& player.getInteracting() == null;

		if (isIdle)
		{
			idleTicks++;

			statusText = "Idle (" + idleTicks + ")";

			// After randomized delay of idle, try to attack a target
			if (idleTicks >= nextActionDelay)
			{
				NPC target = findTarget();
				if (target != null)
				{
					// Gemstone Crabs: face the camera first, then click after a short settle delay
					if (config.gemstoneCrabMode())
					{
						faceCameraToward(target.getWorldLocation());
						pendingAttackTarget = target;
						cameraSettleTicks = 1 + random.nextInt(2);
						statusText = "Facing target...";
					}
					else
					{
						attackNpc(target);
						idleTicks = 0;
						rollNextDelay();
					}
				}
				else if (config.enableCaveCrawl() && config.gemstoneCrabMode())
				{
					// No crab found — try to burrow through cave (Gemstone Crabs)
					GameObject cave = findCave();
					if (cave != null)
					{
						faceCameraToward(cave.getWorldLocation());
						pendingCaveClick = true;
						cameraSettleTicks = 1 + random.nextInt(2);
						statusText = "Facing cave...";
					}
					else if (!config.enableAggroReset())
					{
						statusText = "No target";
					}
				}
				else if (config.enableAggroReset() && idleTicks >= config.aggroIdleTicks())
				{
					startAggroReset(player);
				}
				else
				{
					statusText = "No target";
				}
			}
		}
		else
		{
			idleTicks = 0;
			if (player.getInteracting() instanceof NPC)
			{
				statusText = "Fighting";
				// Save home point on first combat (for aggro reset)
				if (homePoint == null && config.enableAggroReset())
				{
					homePoint = player.getWorldLocation();
					log.info("CRABS: Saved home point {}", homePoint);
				}
				// Capture preferred camera yaw on first combat
				if (preferredYaw == -1)
				{
					preferredYaw = client.getCameraYaw();
					log.info("CRABS: Captured preferred camera yaw={}", preferredYaw);
				}
			}
		}
	}

	/** Roll next action delay: 2-4 ticks, with a 20% chance of extra hesitation */
	private void rollNextDelay()
	{
		nextActionDelay = 2 + random.nextInt(3);
		if (random.nextInt(5) == 0) // 20% chance of extra hesitation
		{
			nextActionDelay += 4 + random.nextInt(6); // +4..9 extra ticks
			log.info("CRABS: Extra hesitation — {} tick delay", nextActionDelay);
		}
	}

	private void startAggroReset(Player player)
	{
		// Save home point on first use
		if (homePoint == null)
		{
			homePoint = player.getWorldLocation();
		}

		resettingAggro = true;
		walkingBack = false;

		// Walk ~50 tiles south, click on that tile so game auto-paths there
		WorldPoint awayPoint = new WorldPoint(
			homePoint.getX(),
			homePoint.getY() - 50,
			homePoint.getPlane()
		);
		walkTo(awayPoint);
		statusText = "Resetting aggro...";
		resetCooldown = 15; // ~9 sec to walk away
		log.info("CRABS: Walking away to reset aggro (target: {})", awayPoint);
	}

	private void handleAggroReset(Player player)
	{
		if (!walkingBack)
		{
			// We're far enough away — walk back to home
			walkingBack = true;
			walkTo(homePoint);
			statusText = "Walking back...";
			resetCooldown = 15; // ~9 sec to walk back
			log.info("CRABS: Walking back to home point {}", homePoint);
		}
		else
		{
			// We're back — aggro reset complete, start attacking again
			resettingAggro = false;
			walkingBack = false;
			idleTicks = 0;
			statusText = "Aggro reset!";
			log.info("CRABS: Aggro reset complete");
		}
	}

	/**
	 * Walk to a world point by clicking the tile on screen (Perspective.localToCanvas):
	 * move mouse → menuAction("Walk here").
	 */
	private void walkTo(WorldPoint target)
	{
		LocalPoint localPoint = LocalPoint.fromWorld(client, target);
		if (localPoint == null)
		{
			return;
		}

		Point canvasPoint = Perspective.localToCanvas(client, localPoint, client.getPlane());
		if (canvasPoint == null)
		{
			log.info("CRABS: walkTo — tile not on screen");
			return;
		}

		Canvas canvas = client.getCanvas();
		if (canvas == null)
		{
			return;
		}

		// Move mouse to target (triggers hover highlight)
		int x = canvasPoint.getX();
		int y = canvasPoint.getY();
		canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED,
			System.currentTimeMillis(), 0, x, y, 0, false));

		// Left-click on the tile to walk
		client.menuAction(0, 0, MenuAction.WALK, 0, -1, "Walk here", "");
		log.info("CRABS: walkTo mouse({},{}) + WALK for tile {}", x, y, target);
	}

	public String getTargetDisplayName()
	{
		return getTargetName();
	}

	private String getTargetName()
	{
		// Crab type checkboxes override the free-text NPC name field
		if (config.gemstoneCrabMode())
		{
			return "Gemstone Crab";
		}
		if (config.sandCrabMode())
		{
			return "Sand Crab";
		}
		if (config.ammoniteCrabMode())
		{
			return "Ammonite Crab";
		}
		// Fall back to the free-text NPC name field
		return config.npcName();
	}

	private NPC findTarget()
	{
		String targetName = getTargetName();
		Player player = client.getLocalPlayer();
		if (player == null)
		{
			return null;
		}

		NPC nearest = null;
		int nearestDist = Integer.MAX_VALUE;

		for (NPC npc : client.getNpcs())
		{
			if (npc == null || npc.isDead() || npc.getName() == null)
			{
				continue;
			}
			if (!npc.getName().equalsIgnoreCase(targetName))
			{
				continue;
			}

			int dist = player.getWorldLocation().distanceTo(npc.getWorldLocation());
			if (dist < nearestDist)
			{
				nearestDist = dist;
				nearest = npc;
			}
		}

		return nearest;
	}

	private void attackNpc(NPC npc)
	{
		int dist = client.getLocalPlayer().getWorldLocation().distanceTo(npc.getWorldLocation());

		// Click Attack (position 2 = 0-indexed 1 for attack)
		client.menuAction(0, 0, MenuAction.NPC_SECOND_OPTION, npc.getIndex(), -1,
			"Attack", "<col=ffff00>" + npc.getName() + "<col=40ff00>  (level-" + npc.getCombatLevel() + ")");

		currentTarget = npc;
		statusText = "Attacking";

		// Set cooldown based on distance — approaching the crab takes time
		actionCooldown = Math.max(3, dist + 2);
		log.info("CRABS: Attacking {} (index={}, dist={}, cooldown={})",
			npc.getName(), npc.getIndex(), dist, actionCooldown);
	}

	/**
	 * Find the cave object nearest to the player.
	 * Cave must be on the same plane as the player to count.
	 */
	private GameObject findCave()
	{
		Scene scene = client.getScene();
		Tile[][][] tiles = scene.getTiles();
		Player player = client.getLocalPlayer();
		if (player == null)
		{
			return null;
		}

		int plane = client.getPlane();
		GameObject nearest = null;
		int nearestDist = Integer.MAX_VALUE;

		for (int x = 0; x < tiles[plane].length; x++)
		{
			for (int y = 0; y < tiles[plane][x].length; y++)
			{
				Tile tile = tiles[plane][x][y];
				if (tile == null)
				{
					continue;
				}

				for (GameObject obj : tile.getGameObjects())
				{
					if (obj == null || obj.getId() != CAVE_ID)
					{
						continue;
					}

					int dist = player.getWorldLocation().distanceTo(obj.getWorldLocation());
					if (dist < nearestDist)
					{
						nearestDist = dist;
						nearest = obj;
					}
				}
			}
		}

		return nearest;
	}

	/**
	 * Click the cave to crawl through. This is Gemstone Crab specific.
	 * Returns true if cave was found and clicked.
	 */
	private boolean clickCave()
	{
		GameObject cave = findCave();
		if (cave == null)
		{
			return false;
		}

		Player player = client.getLocalPlayer();
		int dist = player != null ? player.getWorldLocation().distanceTo(cave.getWorldLocation()) : 0;

		client.menuAction(
			cave.getSceneMinLocation().getX(),
			cave.getSceneMinLocation().getY(),
			MenuAction.GAME_OBJECT_FIRST_OPTION,
			cave.getId(),
			-1,
			"Crawl-through",
			"<col=ffff>Cave"
		);

		statusText = "Crawling cave";
		log.info("CRABS: Crawling through cave (dist={})", dist);
		return true;
	}

	public String getNavStatusText()
	{
		return navigator != null ? navigator.getStatusText() : "";
	}

	private void faceCameraToward(WorldPoint target)
	{
		// Intentionally empty: the camera is left to the player.
	}

	/**
	 * Dispatch a middle-mouse drag (camera rotation) event at the given point.
	 */
	private void dispatchMiddleMouseDrag(int x, int y)
	{
		Canvas canvas = client.getCanvas();
		if (canvas == null)
		{
			return;
		}

		MouseEvent drag = new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED,
			System.currentTimeMillis(),
			InputEvent.BUTTON2_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON2);
		canvas.dispatchEvent(drag);
	}

	/**
	 * Dispatch a middle-mouse release event at the given point.
	 */
	private void dispatchMiddleMouseRelease(int x, int y)
	{
		Canvas canvas = client.getCanvas();
		if (canvas == null)
		{
			return;
		}

		MouseEvent released = new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED,
			System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON2);
		canvas.dispatchEvent(released);
	}

	@Override
	public List<StatEntry> getStats()
	{
		List<StatEntry> stats = new ArrayList<>();
		stats.add(new StatEntry("Status", statusText));
		stats.add(new StatEntry("Target", getTargetDisplayName()));
		stats.add(new StatEntry("Kills", String.valueOf(killCount)));
		return stats;
	}

	// Getters for overlay
	public String getStatusText() { return statusText; }
	public long getSessionStartTime() { return sessionStartTime; }
	public int getKillCount() { return killCount; }
	public boolean isNavigating() { return navigating; }
	public boolean isPaused() { return paused; }
}
