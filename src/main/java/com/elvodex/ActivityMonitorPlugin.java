package com.elvodex;

import com.google.inject.Provides;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.Notifier;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PluginDescriptor(
	hidden = true,
	name = "aMonitor",
	description = "Alerts for idle detection, animation changes, and movement",
	tags = {"idle", "animation", "movement", "alert", "notification"}
)
public class ActivityMonitorPlugin extends Plugin
{
	private static final Logger log = LoggerFactory.getLogger(ActivityMonitorPlugin.class);

	// The animation handler compares against the literal -1 rather than this constant, so the two
	// must stay equal.
	private static final int IDLE_ANIMATION = -1;

	@Inject
	private Client client;

	@Inject
	private ActivityMonitorConfig config;

	@Inject
	private Notifier notifier;

	// State tracking
	private int lastAnimationId = -1;
	private int idleTickCount = 0;
	// Starting true means the first idle tick goes through the still-idle branch. That raises the
	// count from 0 to 1, which gives the same result as becoming idle.
	private boolean wasIdle = true;
	private boolean idleAlertSent = false;
	private WorldPoint lastWorldPoint = null;
	private boolean wasMoving = false;

	@Override
	protected void startUp()
	{
		log.debug("Activity Monitor started");
	}

	@Override
	protected void shutDown()
	{
		log.debug("Activity Monitor stopped");
		// These match the field initialisers, so a restart begins fresh. A null lastWorldPoint
		// skips the first movement comparison.
		lastAnimationId = -1;
		idleTickCount = 0;
		wasIdle = true;
		idleAlertSent = false;
		lastWorldPoint = null;
		wasMoving = false;
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		Player localPlayer = client.getLocalPlayer();
		if (localPlayer == null)
		{
			return;
		}

		// Each value is read once so all handlers see one snapshot. The last-tick fields are
		// updated only after every handler has run, because the animation and movement checks
		// compare against the previous tick.
		int currentAnimation = localPlayer.getAnimation();
		WorldPoint currentLocation = localPlayer.getWorldLocation();

		// Idle detection
		handleIdleDetection(currentAnimation);

		// Animation monitoring
		handleAnimationMonitor(currentAnimation);

		// Movement monitoring
		handleMovementMonitor(currentLocation);

		// Update state
		lastAnimationId = currentAnimation;
		lastWorldPoint = currentLocation;
	}

	private void handleIdleDetection(int currentAnimation)
	{
		// While this is off, wasIdle and the counter are not updated. When it is turned back on,
		// counting resumes from that old state.
		if (!config.enableIdleAlert())
		{
			return;
		}

		boolean isIdle = (currentAnimation == IDLE_ANIMATION);

		if (isIdle)
		{
			// idleAlertSent limits each idle stretch to one alert. It is cleared only when an
			// animation plays again.
			if (!wasIdle)
			{
				// Just became idle
				idleTickCount = 1;
				idleAlertSent = false;
			}
			else
			{
				// Still idle
				idleTickCount++;
			}

			// Check if we should send alert
			if (!idleAlertSent && idleTickCount >= config.idleDelayTicks())
			{
				notifier.notify("You are idle!");
				idleAlertSent = true;
			}
		}
		else
		{
			// End of idle period
			idleTickCount = 0;
			idleAlertSent = false;
		}

		wasIdle = isIdle;
	}

	private void handleAnimationMonitor(int currentAnimation)
	{
		if (!config.enableAnimationAlert())
		{
			return;
		}

		// This runs before parsing, so the ID string is parsed only on ticks where the animation
		// changed. Edits to the setting therefore apply without a restart.
		if (currentAnimation == lastAnimationId)
		{
			return;
		}

		Set<Integer> watchedIds = parseAnimationIds(config.watchedAnimationIds());

		// Animation started (from idle)
		if (lastAnimationId == -1 && currentAnimation != -1)
		{
			if (config.alertOnAnimationStart())
			{
				if (watchedIds.isEmpty() || watchedIds.contains(currentAnimation))
				{
					notifier.notify("Animation started: " + currentAnimation);
				}
			}
		}

		// Animation stopped (to idle)
		if (lastAnimationId != -1 && currentAnimation == -1)
		{
			if (config.alertOnAnimationStop())
			{
				if (watchedIds.isEmpty() || watchedIds.contains(lastAnimationId))
				{
					notifier.notify("Animation stopped: " + lastAnimationId);
				}
			}
		}

		// Animation changed (not to/from idle)
		if (lastAnimationId != -1 && currentAnimation != -1 && lastAnimationId != currentAnimation)
		{
			// If no watched IDs, alert on any animation change
			// If watched IDs set, only alert if one of them involved
			boolean watchedOld = watchedIds.isEmpty() || watchedIds.contains(lastAnimationId);
			// Either side being watched is enough: with 791 watched, both 791 -> 877 and 877 ->
			// 791 alert.
			boolean watchedNew = watchedIds.isEmpty() || watchedIds.contains(currentAnimation);

			if (watchedOld || watchedNew)
			{
				notifier.notify("Animation changed: " + lastAnimationId + " -> " + currentAnimation);
			}
		}
	}

	private void handleMovementMonitor(WorldPoint currentLocation)
	{
		if (!config.enableMovementAlert())
		{
			return;
		}

		// There is no previous tile on the first tick after start, so nothing is compared.
		if (lastWorldPoint == null)
		{
			return;
		}

		// Any tile change between two ticks counts as moving. Alerts fire only on transitions, so
		// there is one per start and one per stop.
		boolean isMoving = !currentLocation.equals(lastWorldPoint);

		if (isMoving && !wasMoving)
		{
			// Started moving
			if (config.alertOnMovementStart())
			{
				notifier.notify("Player started moving");
			}
		}

		if (!isMoving && wasMoving)
		{
			// Stopped moving
			if (config.alertOnMovementStop())
			{
				notifier.notify("Player stopped moving");
			}
		}

		wasMoving = isMoving;
	}

	// Never returns null. Duplicates collapse and order is lost: " 791, x,877,,791" gives {791,
	// 877}.
	private Set<Integer> parseAnimationIds(String input)
	{
		if (input == null || input.trim().isEmpty())
		{
			return Collections.emptySet();
		}

		return Arrays.stream(input.split(","))
			.map(String::trim)
			.filter(s -> !s.isEmpty())
			.map(s -> {
				try
				{
					// Values outside int range also throw here and are dropped.
					return Integer.parseInt(s);
				}
				catch (NumberFormatException e)
				{
					return null;
				}
			})
			.filter(id -> id != null)
			.collect(Collectors.toSet());
	}

	@Provides
	ActivityMonitorConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(ActivityMonitorConfig.class);
	}
}
