package com.pritevia;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigSection;
import net.runelite.client.config.Range;

@ConfigGroup("aaraxxor")
public interface PriteviaConfig extends Config
{
	@ConfigSection(
		name = "General",
		description = "Master toggle and overlay",
		position = 0
	)
	String generalSection = "general";

	@ConfigSection(
		name = "Defensive",
		description = "Auto prayer flicking and antivenom",
		position = 1
	)
	String defensiveSection = "defensive";

	// -------- General --------

	@ConfigItem(
		keyName = "enablePlugin",
		name = "Enable Plugin",
		description = "Master toggle. When off the plugin does nothing.",
		section = generalSection,
		position = 0
	)
	default boolean enablePlugin()
	{
		// Off by default. While it is false, every event handler and the overlay return early.
		return false;
	}

	@ConfigItem(
		keyName = "hideOverlay",
		name = "Hide Overlay",
		description = "Hide the info overlay panel",
		section = generalSection,
		position = 1
	)
	default boolean hideOverlay()
	{
		return false;
	}

	// -------- Defensive --------

	@ConfigItem(
		keyName = "autoFlickPrayer",
		name = "Auto-flick prayer",
		description = "Switch overhead protection prayer based on Pritevia windup animations "
			+ "(Melee default, Missiles on ranged windup)",
		section = defensiveSection,
		position = 0
	)
	default boolean autoFlickPrayer()
	{
		return true;
	}

	@ConfigItem(
		keyName = "autoAntivenom",
		name = "Auto antivenom",
		description = "Drink antivenom when poisoned/venomed or when immunity is about to expire",
		section = defensiveSection,
		position = 1
	)
	default boolean autoAntivenom()
	{
		return true;
	}

	/**
	 * Seconds. 0 turns off the proactive branch, so antivenom is drunk only while poisoned. The
	 * overlay also uses this value: immunity at or below it is shown in yellow.
	 */
	@Range(min = 0, max = 120)
	@ConfigItem(
		keyName = "antivenomWarnSeconds",
		name = "Antivenom warn (sec)",
		description = "Drink proactively when immunity has this many seconds left. "
			+ "0 = only drink when poisoned reactively.",
		section = defensiveSection,
		position = 2
	)
	default int antivenomWarnSeconds()
	{
		return 30;
	}
}
