/*
 * Declares the settings stored under the group "atoa": a master switch that is off by default and
 * four feature switches that are on by default.
 */
package com.telvirel;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("atoa")
public interface ToaConfig extends Config
{
	/**
	 * ToaPlugin's event handlers return at once while this is false, so nothing is tracked until
	 * it is turned on.
	 */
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

	/**
	 * Position orders the items in the settings panel. keyName is the stored key, so renaming it
	 * drops a value already saved.
	 */
	@ConfigItem(
		keyName = "highlightBaboons",
		name = "Highlight Baboons",
		description = "Outline Apmeken baboons by type and label what to attack them with",
		position = 1
	)
	default boolean highlightBaboons()
	{
		return true;
	}

	@ConfigItem(
		keyName = "kephriHighlightEggs",
		name = "Kephri Eggs",
		description = "Highlight Kephri's eggs, dark eggs in red",
		position = 2
	)
	default boolean kephriHighlightEggs()
	{
		return true;
	}

	@ConfigItem(
		keyName = "wardensLightningOverlay",
		name = "Wardens Lightning",
		description = "Mark the Wardens' lightning tiles and a safe tile",
		position = 3
	)
	default boolean wardensLightningOverlay()
	{
		return true;
	}

	@ConfigItem(
		keyName = "akkhaOrbOverlay",
		name = "Akkha Orbs",
		description = "Mark Akkha's orbs, their paths and a safe tile",
		position = 4
	)
	default boolean akkhaOrbOverlay()
	{
		return true;
	}
}
