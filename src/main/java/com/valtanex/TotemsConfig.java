/*
 * Declares the user settings for the plugin, read by its other code through this interface. Each
 * method's default value applies until the user changes it.
 */
package com.valtanex;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigSection;

/**
 * The group name is the key under which every value below is stored.
 */
@ConfigGroup("atotems")
public interface TotemsConfig extends Config
{
	@ConfigSection(
		name = "General",
		description = "Vale Totems settings",
		position = 0
	)
	String generalSection = "general";

	@ConfigItem(
		keyName = "enablePlugin",
		name = "Enable Plugin",
		description = "Enable Vale Totems automation",
		section = generalSection,
		position = 0
	)
	default boolean enablePlugin()
	{
		// The plugin starts switched off until the user turns it on.
		return false;
	}

	@ConfigItem(
		keyName = "hideOverlay",
		name = "Hide Overlay",
		description = "Hide the info overlay",
		section = generalSection,
		position = 1
	)
	default boolean hideOverlay()
	{
		return false;
	}

	@ConfigItem(
		keyName = "autoCarve",
		name = "Auto Carve",
		description = "Automatically select carve options when dialogue opens",
		section = generalSection,
		position = 2
	)
	default boolean autoCarve()
	{
		// The three automation options default to on, while the master enable option above
		// defaults to off.
		return true;
	}

	@ConfigItem(
		keyName = "autoCraft",
		name = "Auto Craft Longbows",
		description = "Auto craft maple longbow (u) from logs when needed",
		section = generalSection,
		position = 3
	)
	default boolean autoCraft()
	{
		return true;
	}

	@ConfigItem(
		keyName = "autoBank",
		name = "Auto Bank",
		description = "Auto bank at Bank buffalo when out of logs",
		section = generalSection,
		position = 4
	)
	default boolean autoBank()
	{
		return true;
	}
}
