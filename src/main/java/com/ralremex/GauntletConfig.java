/*
 * RuneLite settings in the "agauntlet" group, split into four sections: general toggles, combat
 * assist, movement and Echo options. The overlay reads enablePlugin and hideOverlay on every frame
 * and shows its boss-prayer line only while enableFullAuto is on. Section and item positions only
 * order entries in the settings panel; key names are what the stored values are saved under.
 */
package com.ralremex;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigSection;

@ConfigGroup("agauntlet")
public interface GauntletConfig extends Config
{
	@ConfigSection(name = "Gauntlet", description = "Corrupted Gauntlet helper settings", position = 0)
	String gauntletSection = "gauntlet";

	@ConfigSection(
		name = "Combat Assist",
		description = "Auto-attack, weapon swap, prayer-reactive combat",
		position = 1
	)
	String combatAssistSection = "combatAssist";

	@ConfigSection(
		name = "Full Auto",
		description = "Full automation: auto-dodge floor tiles, evade tornados, reposition for attacks",
		position = 2
	)
	String fullAutoSection = "fullAuto";

	@ConfigSection(
		name = "Echo Hunllef",
		description = "Echo Corrupted Gauntlet boss: Echo projectile IDs, blue smite orb, triple-protect dagger spec",
		position = 3
	)
	String echoSection = "echo";

	/**
	 * Off by default; while false the overlay draws nothing, whatever the other items hold.
	 */
	@ConfigItem(
		keyName = "enablePlugin",
		name = "Enable Plugin",
		description = "Master toggle for the gauntlet helper",
		section = "gauntlet",
		position = 0
	)
	default boolean enablePlugin() { return false; }

	/**
	 * Checked only after enablePlugin, so it can hide the panel but never show it with the plugin
	 * off.
	 */
	@ConfigItem(
		keyName = "hideOverlay",
		name = "Hide Overlay",
		description = "Hide the info overlay panel",
		section = "gauntlet",
		position = 1
	)
	default boolean hideOverlay() { return false; }

	@ConfigItem(
		keyName = "enableOffensivePrayers",
		name = "Auto Offensive Prayers",
		description = "Auto-detect and activate best offensive prayer for equipped weapon",
		section = "gauntlet",
		position = 6
	)
	default boolean enableOffensivePrayers() { return false; }

	/**
	 * Despite its key name this item is labelled Combat Assist and sits in that section; changing
	 * the key would drop the value already saved under it.
	 */
	@ConfigItem(
		keyName = "enableFullAuto",
		name = "Enable Combat Assist",
		description = "Auto-attack and prayer-reactive weapon swap based on Hunllef's protection prayer",
		section = "combatAssist",
		position = 0
	)
	default boolean enableFullAuto() { return false; }

	/**
	 * The movement toggle, not enableFullAuto, is the one placed in the Full Auto section.
	 */
	@ConfigItem(
		keyName = "enableAutoMovement",
		name = "Enable Auto Movement",
		description = "Auto-dodge dangerous floor tiles, evade tornados, reposition in attack range",
		section = "fullAuto",
		position = 0
	)
	default boolean enableAutoMovement() { return false; }

	@ConfigItem(
		keyName = "showDodgeOverlay",
		name = "Show Dodge Overlay",
		description = "Show floor tile dangers (red/orange), tornado zones, and recommended safe tile (green)",
		section = "fullAuto",
		position = 1
	)
	default boolean showDodgeOverlay() { return false; }

	/**
	 * The Echo items default to true, while every other toggle here defaults to false.
	 */
	@ConfigItem(
		keyName = "enableEchoHunllef",
		name = "Enable Echo Support",
		description = "Recognize Echo Hunllef attack projectiles (3682/3684) for prayer + weapon swaps",
		section = "echo",
		position = 0
	)
	default boolean enableEchoHunllef() { return true; }

	@ConfigItem(
		keyName = "echoBlueOrbPrayerOff",
		name = "Blue Orb Prayer-Off",
		description = "Auto-deactivate overhead prayer when the blue smite orb (3687) is incoming",
		section = "echo",
		position = 1
	)
	default boolean echoBlueOrbPrayerOff() { return true; }

	@ConfigItem(
		keyName = "echoAutoDaggerSpec",
		name = "Auto Dagger Spec",
		description = "Auto-equip Crystal dagger (perfected) and spec when Echo Hunllef has triple-protect (fight start + re-applied)",
		section = "echo",
		position = 2
	)
	default boolean echoAutoDaggerSpec() { return true; }

}
