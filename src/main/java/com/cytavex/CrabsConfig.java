package com.cytavex;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigSection;
import net.runelite.client.config.Keybind;
import net.runelite.client.config.Range;

@ConfigGroup("acrabs")
public interface CrabsConfig extends Config
{
	// Sections
	@ConfigSection(
		name = "Crab Type",
		description = "Select which crab to target",
		position = 5
	)
	String crabTypeSection = "crabType";

	@ConfigSection(
		name = "Behavior",
		description = "Cave crawl and aggro reset settings",
		position = 10
	)
	String behaviorSection = "behavior";

	@ConfigSection(
		name = "Navigation",
		description = "Auto-navigate to crab location using teleports",
		position = 15
	)
	String navigationSection = "navigation";
	// Top-level
	@ConfigItem(
		keyName = "enablePlugin",
		name = "Enable Plugin",
		description = "Master toggle",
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
		position = 1
	)
	default boolean hideOverlay()
	{
		return false;
	}

	@ConfigItem(
		keyName = "npcName",
		name = "NPC Name",
		description = "Name of NPC to attack (overridden by crab checkboxes below)",
		position = 2
	)
	default String npcName()
	{
		return "Gemstone Crab";
	}

	@ConfigItem(
		keyName = "pauseKey",
		name = "Pause Hotkey",
		description = "Hotkey to pause/resume the plugin",
		position = 3
	)
	default Keybind pauseKey()
	{
		return Keybind.NOT_SET;
	}

	// Crab Type
	@ConfigItem(
		keyName = "gemstoneCrabMode",
		name = "Gemstone Crab",
		description = "Target Gemstone Crabs (overrides NPC name field)",
		section = "crabType",
		position = 0
	)
	default boolean gemstoneCrabMode()
	{
		return true;
	}

	@ConfigItem(
		keyName = "sandCrabMode",
		name = "Sand Crab",
		description = "Target Sand Crabs (overrides NPC name field)",
		section = "crabType",
		position = 1
	)
	default boolean sandCrabMode()
	{
		return false;
	}

	@ConfigItem(
		keyName = "ammoniteCrabMode",
		name = "Ammonite Crab",
		description = "Target Ammonite Crabs (overrides NPC name field)",
		section = "crabType",
		position = 2
	)
	default boolean ammoniteCrabMode()
	{
		return false;
	}

	// Behavior
	@ConfigItem(
		keyName = "enableCaveCrawl",
		name = "Cave Crawl-through",
		description = "Automatically crawl through cave when crab despawns (Gemstone Crabs)",
		section = "behavior",
		position = 0
	)
	default boolean enableCaveCrawl()
	{
		return true;
	}

	@ConfigItem(
		keyName = "enableAggroReset",
		name = "Reset Aggro",
		description = "Walk away and back when aggro expires (Sand/Ammonite crabs)",
		section = "behavior",
		position = 1
	)
	default boolean enableAggroReset()
	{
		return false;
	}

	@ConfigItem(
		keyName = "aggroIdleTicks",
		name = "Aggro Timeout (ticks)",
		description = "How many idle ticks before assuming aggro expired",
		section = "behavior",
		position = 2
	)
	@Range(min = 5, max = 30)
	default int aggroIdleTicks()
	{
		return 10;
	}

	// Navigation
	@ConfigItem(
		keyName = "enableNavigation",
		name = "Navigate to Crabs",
		description = "Use Navigator to teleport+walk to crab location on startup",
		section = "navigation",
		position = 0
	)
	default boolean enableNavigation()
	{
		return false;
	}

	@ConfigItem(
		keyName = "navTargetX",
		name = "Target X",
		description = "World X coordinate of crab location",
		section = "navigation",
		position = 1
	)
	default int navTargetX()
	{
		return 0;
	}

	@ConfigItem(
		keyName = "navTargetY",
		name = "Target Y",
		description = "World Y coordinate of crab location",
		section = "navigation",
		position = 2
	)
	default int navTargetY()
	{
		return 0;
	}

	@ConfigItem(
		keyName = "navTargetPlane",
		name = "Target Plane",
		description = "Plane (0 for surface)",
		section = "navigation",
		position = 3
	)
	@Range(min = 0, max = 3)
	default int navTargetPlane()
	{
		return 0;
	}
}
