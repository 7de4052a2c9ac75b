package com.dorsario;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigSection;

@ConfigGroup("aleviathan")
public interface LeviathanConfig extends Config
{
	@ConfigSection(
		name = "General",
		description = "General settings",
		position = 0
	)
	String generalSection = "general";

	@ConfigSection(
		name = "Combat",
		description = "Prayer auto-switch settings",
		position = 1
	)
	String combatSection = "combat";

	// --- General ---

	@ConfigItem(
		keyName = "enablePlugin",
		name = "Enable Plugin",
		description = "Master toggle for the Leviathan helper",
		section = generalSection,
		position = 0
	)
	default boolean enablePlugin()
	{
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

	// --- Combat ---

	@ConfigItem(
		keyName = "autoPrayerSwitch",
		name = "Auto Prayer Switch",
		description = "Automatically activate the correct protection prayer based on incoming projectile (impact-timed)",
		section = combatSection,
		position = 0
	)
	default boolean autoPrayerSwitch()
	{
		return true;
	}

	@ConfigItem(
		keyName = "debugLog",
		name = "Debug Logging",
		description = "Log every projectile spawn + prayer switch decision to client.log",
		section = combatSection,
		position = 1
	)
	default boolean debugLog()
	{
		return false;
	}
}
