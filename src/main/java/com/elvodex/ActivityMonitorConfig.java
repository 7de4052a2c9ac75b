package com.elvodex;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigSection;

/**
 * All settings below are stored under this group key. Renaming it leaves values that were already
 * saved under the old key behind.
 */
@ConfigGroup("aactivitymonitor")
public interface ActivityMonitorConfig extends Config
{
	/**
	 * Items refer to sections by the literal key strings, not by these constants, so a key changed
	 * here must also change in every item's section attribute.
	 */
	@ConfigSection(
		name = "Idle Detection",
		description = "Settings for idle detection alerts",
		position = 0
	)
	String idleSection = "idle";

	@ConfigSection(
		name = "Animation Monitor",
		description = "Settings for animation change alerts",
		position = 1
	)
	String animationSection = "animation";

	@ConfigSection(
		name = "Movement Monitor",
		description = "Settings for movement detection alerts",
		position = 2
	)
	String movementSection = "movement";

	// Idle Detection Settings
	@ConfigItem(
		keyName = "enableIdleAlert",
		name = "Enable Idle Alert",
		description = "Alert when your character goes idle",
		section = "idle",
		position = 0
	)
	default boolean enableIdleAlert()
	{
		return false;
	}

	/**
	 * The plugin compares this with >=, so the default of 3 alerts on the third idle tick in a
	 * row, about 1.8 seconds. Values of 0 or 1 both alert on the first idle tick.
	 */
	@ConfigItem(
		keyName = "idleDelayTicks",
		name = "Idle Delay (ticks)",
		description = "Number of game ticks idle before alerting (1 tick = 0.6s)",
		section = "idle",
		position = 1
	)
	default int idleDelayTicks()
	{
		return 3;
	}

	// Animation Monitor Settings
	@ConfigItem(
		keyName = "enableAnimationAlert",
		name = "Enable Animation Alert",
		description = "Alert when a watched animation starts or stops",
		section = "animation",
		position = 0
	)
	default boolean enableAnimationAlert()
	{
		return false;
	}

	/**
	 * An empty list means no filter, so every animation alerts. Blank entries and entries that are
	 * not integers are skipped.
	 */
	@ConfigItem(
		keyName = "watchedAnimationIds",
		name = "Watched Animation IDs",
		description = "Comma-separated list of animation IDs to watch (e.g. 791,877,2282)",
		section = "animation",
		position = 1
	)
	default String watchedAnimationIds()
	{
		return "";
	}

	@ConfigItem(
		keyName = "alertOnAnimationStart",
		name = "Alert on Start",
		description = "Send alert when a watched animation starts",
		section = "animation",
		position = 2
	)
	default boolean alertOnAnimationStart()
	{
		return false;
	}

	@ConfigItem(
		keyName = "alertOnAnimationStop",
		name = "Alert on Stop",
		description = "Send alert when a watched animation stops",
		section = "animation",
		position = 3
	)
	default boolean alertOnAnimationStop()
	{
		return false;
	}

	// Movement Monitor Settings
	@ConfigItem(
		keyName = "enableMovementAlert",
		name = "Enable Movement Alert",
		description = "Alert on player movement changes",
		section = "movement",
		position = 0
	)
	default boolean enableMovementAlert()
	{
		return false;
	}

	/**
	 * The start and stop toggles only take effect while enableMovementAlert is on.
	 */
	@ConfigItem(
		keyName = "alertOnMovementStart",
		name = "Alert on Movement Start",
		description = "Alert when player starts moving",
		section = "movement",
		position = 1
	)
	default boolean alertOnMovementStart()
	{
		return false;
	}

	@ConfigItem(
		keyName = "alertOnMovementStop",
		name = "Alert on Movement Stop",
		description = "Alert when player stops moving",
		section = "movement",
		position = 2
	)
	default boolean alertOnMovementStop()
	{
		return false;
	}
}
