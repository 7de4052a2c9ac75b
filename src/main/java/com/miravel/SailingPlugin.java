package com.miravel;

import com.google.inject.Provides;

import java.util.List;

import javax.inject.Inject;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.MenuAction;
import net.runelite.api.Player;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PluginDescriptor(
	hidden = true,
	name = "aSailing",
	description = "Barracuda Trials — auto-trim sails, collect/deliver rum, and auto-navigate route",
	tags = {"sailing", "barracuda", "trials", "automation"}
)
public class SailingPlugin extends Plugin
{
	private static final Logger log = LoggerFactory.getLogger(SailingPlugin.class);

	// Object IDs
	private static final int COLLECT_BOAT = 59240;
	private static final int DELIVER_BOAT = 59237;
	private static final int SAILS_ID = 59538;
	private static final int SAILS_SCENE_X = 4;
	private static final int SAILS_SCENE_Y = 4;
	private static final int BOAT_SCENE_X = 3;
	private static final int BOAT_SCENE_Y = 2;

	private static final int MAX_CLICK_DIST = 5;

	// Distance threshold for "arrived at waypoint"
	private static final int WAYPOINT_ARRIVAL_DIST = 2;

	private State state = State.IDLE;
	private int deliveries = 0;
	private boolean windActive = false;
	private boolean onBoat = false;
	private int lastHeading = -1;
	private int currentLap = 1;
	private int currentWaypointIndex = 0;
	private int interactCooldown = 0;
	private long trialStartTime = 0;
	private boolean sailsVisible = false;
	private boolean hasRum = false;
	private int navCooldown = 0;

	@Inject
	private Client client;

	@Inject
	private SailingConfig config;

	@Inject
	private OverlayManager overlayManager;

	@Inject
	private SailingOverlay overlay;

	@Inject
	private SailingSceneOverlay sceneOverlay;

	// Heading index 0 is South, 8 is North
	private static final String[] COMPASS = {
		"S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW",
		"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE"
	};

	@Provides
	SailingConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(SailingConfig.class);
	}

	@Override
	protected void startUp()
	{
		overlayManager.add(overlay);
		sceneOverlay.setPlugin(this);
		overlayManager.add(sceneOverlay);
		reset();
	}

	@Override
	protected void shutDown()
	{
		overlayManager.remove(overlay);
		overlayManager.remove(sceneOverlay);
		reset();
	}

	private void reset()
	{
		state = State.IDLE;
		deliveries = 0;
		windActive = false;
		onBoat = false;
		interactCooldown = 0;
		lastHeading = -1;
		sailsVisible = false;
		hasRum = false;
		trialStartTime = 0;
		currentLap = 1;
		currentWaypointIndex = 0;
		navCooldown = 0;
	}

	@Subscribe
	public void onGameStateChanged(GameStateChanged event)
	{
		if (event.getGameState() == GameState.LOADING)
		{
			// Scene is loading — reset sails detection
			sailsVisible = false;
		}
	}

	@Subscribe
	public void onGameObjectSpawned(GameObjectSpawned event)
	{
		int id = event.getGameObject().getId();
		if (id == SAILS_ID)
		{
			sailsVisible = true;
			onBoat = true;
			if (config.enableLogging())
			{
				log.info("[SAILING] Sails detected — on boat");
			}
		}
	}

	@Subscribe
	public void onGameObjectDespawned(GameObjectDespawned event)
	{
		int id = event.getGameObject().getId();
		if (id == SAILS_ID)
		{
			sailsVisible = false;
		}
	}

	@Subscribe
	public void onChatMessage(ChatMessage event)
	{
		if (event.getType() != ChatMessageType.GAMEMESSAGE
			&& event.getType() != ChatMessageType.SPAM)
		{
			return;
		}

		String msg = event.getMessage().replaceAll("<[^>]+>", "");

		if (msg.contains("You collect the rum shipment"))
		{
			state = State.DELIVERING;
			hasRum = true;
			interactCooldown = 5;
			if (config.enableLogging())
			{
				log.info("[SAILING] Collected rum → DELIVERING (lap {})", currentLap);
			}
		}
		else if (msg.contains("You deliver the rum shipment"))
		{
			deliveries++;
			hasRum = false;
			if (deliveries >= 3)
			{
				state = State.COMPLETE;
				if (config.enableLogging())
				{
					long elapsed = System.currentTimeMillis() - trialStartTime;
					log.info("[SAILING] Trial COMPLETE! Time: {}s", elapsed / 1000);
				}
			}
			else
			{
				state = State.COLLECTING;
				currentLap = deliveries + 1;
				currentWaypointIndex = 0;
				if (config.enableLogging())
				{
					log.info("[SAILING] Delivered ({}/3) → COLLECTING lap {}", deliveries, currentLap);
				}
			}
			interactCooldown = 5;
		}
		else if (msg.contains("You have completed the"))
		{
			state = State.COMPLETE;
			deliveries = 0;
		}
		else if (msg.contains("You already have some rum"))
		{
			if (state == State.COLLECTING)
			{
				state = State.DELIVERING;
				hasRum = true;
			}
		}
		else if (msg.contains("You feel a gust of wind"))
		{
			windActive = true;
		}
		else if (msg.contains("wind dies down"))
		{
			windActive = false;
		}
		else if (msg.contains("trim the sails"))
		{
			windActive = false;
		}
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		if (!config.enablePlugin())
		{
			return;
		}

		if (client.getGameState() != GameState.LOGGED_IN)
		{
			return;
		}

		Player player = client.getLocalPlayer();
		if (player == null)
		{
			return;
		}

		if (interactCooldown > 0)
		{
			interactCooldown--;
		}
		if (navCooldown > 0)
		{
			navCooldown--;
		}

		onBoat = sailsVisible;
		if (!onBoat)
		{
			return;
		}

		// Debug: log scene base, scene size, player position and first waypoint
		if (config.enableLogging() && navCooldown <= 0)
		{
			WorldPoint wp = player.getWorldLocation();
			int baseX = client.getTopLevelWorldView().getBaseX();
			int baseY = client.getTopLevelWorldView().getBaseY();
			int sceneSize = client.getTopLevelWorldView().getScene().getTiles()[0].length;
			SailingRoute route = config.sailingRoute();
			java.util.List<WorldPoint> waypoints = route.getLap(currentLap);
			String wpCheck = "no waypoints";
			if (!waypoints.isEmpty())
			{
				WorldPoint first = waypoints.get(0);
				LocalPoint lp = LocalPoint.fromWorld(client.getTopLevelWorldView(), first);
				wpCheck = "wp0=" + first + " localPoint=" + lp;
			}
			log.info("[SAILING] scene base=({},{}) size={} player={} {}", baseX, baseY, sceneSize, wp, wpCheck);
		}

		// Start a new trial once aboard
		if (state == State.IDLE || state == State.COMPLETE)
		{
			state = State.COLLECTING;
			deliveries = 0;
			hasRum = false;
			currentLap = 1;
			currentWaypointIndex = 0;
			trialStartTime = System.currentTimeMillis();

			if (config.enableLogging())
			{
				log.info("[SAILING] Trial detected → COLLECTING lap 1");
			}
		}

		boolean actionTaken = false;

		// Priority 1: Auto-trim sails when wind is active
		if (!actionTaken && config.autoTrim() && windActive)
		{
			trimSails();
			windActive = false;
			actionTaken = true;
		}

		// Priority 2: Auto-navigate — set heading towards waypoint
		if (!actionTaken && config.autoNavigate() && navCooldown <= 0)
		{
			actionTaken = navigateRoute(player);
		}

		// Priority 3: Auto-interact — only if no boat-click recently
		if (!actionTaken && config.autoInteract() && interactCooldown <= 0)
		{
			if (state == State.COLLECTING && !hasRum)
			{
				client.menuAction(
					3, 2,
					MenuAction.GAME_OBJECT_FIRST_OPTION,
					COLLECT_BOAT, -1,
					"Collect-rum",
					"<col=ffff>Barracuda boat"
				);
				interactCooldown = 3;
				if (config.enableLogging())
				{
					log.info("[SAILING] Attempting Collect-rum");
				}
			}
			else if (state == State.DELIVERING && hasRum)
			{
				client.menuAction(
					3, 2,
					MenuAction.GAME_OBJECT_FIRST_OPTION,
					DELIVER_BOAT, -1,
					"Deliver-rum",
					"<col=ffff>Barracuda boat"
				);
				interactCooldown = 3;
				if (config.enableLogging())
				{
					log.info("[SAILING] Attempting Deliver-rum");
				}
			}
		}
	}

	/**
	 * Auto-navigate: sail towards the route's next waypoint.
	 * Returns true if an action was taken.
	 */
	private boolean navigateRoute(Player player)
	{
		SailingRoute route = config.sailingRoute();
		java.util.List<WorldPoint> waypoints = route.getLap(currentLap);

		if (waypoints.isEmpty())
		{
			return false;
		}

		// Boat position is taken from the player's current world location, on the route's plane 0
		WorldPoint playerPos = player.getWorldLocation();
		WorldPoint boatPos = new WorldPoint(playerPos.getX(), playerPos.getY(), 0);

		// Advance to next waypoint if close enough
		while (currentWaypointIndex < waypoints.size() - 1
			&& boatPos.distanceTo(waypoints.get(currentWaypointIndex)) <= WAYPOINT_ARRIVAL_DIST)
		{
			currentWaypointIndex++;
		}

		if (currentWaypointIndex >= waypoints.size() - 1
			&& boatPos.distanceTo(waypoints.get(waypoints.size() - 1)) <= WAYPOINT_ARRIVAL_DIST)
		{
			if (config.enableLogging())
			{
				log.info("[SAILING] Reached end of lap {} route", currentLap);
			}
			return false;
		}

		// Look ahead 4 waypoints
		int targetIdx = Math.min(currentWaypointIndex + 4, waypoints.size() - 1);
		WorldPoint target = waypoints.get(targetIdx);

		// We use raw tile coords from waypoints vs boat (both world-space)
		int dx = target.getX() - boatPos.getX();
		int dy = target.getY() - boatPos.getY();

		int heading = calculateHeading(dx, dy);

		client.menuAction(
			0, 0,
			MenuAction.SET_HEADING,
			heading, 0,
			"Set heading", ""
		);

		lastHeading = heading;
		navCooldown = 2;

		if (config.enableLogging())
		{
			log.info("[SAILING] Heading {} wp {}/{} target={} boat={} lap={}",
				COMPASS[heading], targetIdx + 1, waypoints.size(),
				target, boatPos, currentLap);
		}

		return true;
	}

	/**
	 * Calculate heading index (0-15) from world-point delta.
	 */
	private static int calculateHeading(int dx, int dy)
	{
		// atan2(dx, dy) gives angle from North, clockwise
		double angle = Math.atan2(dx, dy);
		double degrees = Math.toDegrees(angle);
		if (degrees < 0)
		{
			degrees += 360;
		}
		// Each step = 360 / 16 = 22.5 degrees
		// Before the offset: North = 0, NE = 2, E = 4, SE = 6, S = 8, SW = 10, W = 12, NW = 14
		int heading = (int) Math.round(degrees / 22.5);
		return (heading + 8) % 16; // +8 because heading index 0 is South
	}

	private void trimSails()
	{
		client.menuAction(
			SAILS_SCENE_X, SAILS_SCENE_Y,
			MenuAction.GAME_OBJECT_FIRST_OPTION,
			SAILS_ID, -1,
			"Trim", "<col=ffff>Sails"
		);

		if (config.enableLogging())
		{
			log.info("[SAILING] Trimming sails");
		}
	}

	public String getStateText()
	{
		switch (state)
		{
			case IDLE:       return "Idle";
			case COLLECTING: return "Collecting";
			case DELIVERING: return "Delivering";
			case COMPLETE:   return "Complete";
			default:         return "Unknown";
		}
	}

	public String getTrialTime()
	{
		if (trialStartTime == 0)
		{
			return "--";
		}
		long elapsed = System.currentTimeMillis() - trialStartTime;
		long secs = elapsed / 1000;
		return String.format("%d:%02d", secs / 60, secs % 60);
	}

	public String getNavStatus()
	{
		SailingRoute route = config.sailingRoute();
		java.util.List<WorldPoint> waypoints = route.getLap(currentLap);
		if (waypoints.isEmpty())
		{
			return "--";
		}
		return String.format("Wp %d/%d (Lap %d)",
			currentWaypointIndex + 1, waypoints.size(), currentLap);
	}

	// ---- Getters for overlay ----
	public State getState()
	{
		return state;
	}

	public int getDeliveries()
	{
		return deliveries;
	}

	public boolean isWindActive()
	{
		return windActive;
	}

	public boolean isOnBoat()
	{
		return onBoat;
	}

	public int getCurrentLap()
	{
		return currentLap;
	}

	public int getCurrentWaypointIndex()
	{
		return currentWaypointIndex;
	}

	enum State
	{
		IDLE,
		COLLECTING,
		DELIVERING,
		COMPLETE
	}
}
