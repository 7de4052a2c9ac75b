package com.daltelix;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.Keybind;

@ConfigGroup("adaltelix")
public interface DaltelixConfig extends Config
{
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
		keyName = "startKey",
		name = "Start/Stop Hotkey",
		description = "Toggle automation on/off",
		position = 1
	)
	default Keybind startKey()
	{
		return Keybind.NOT_SET;
	}

	@ConfigItem(
		keyName = "collectDigweed",
		name = "Collect Digweed",
		description = "Pick digweed when it spawns",
		position = 2
	)
	default boolean collectDigweed()
	{
		return true;
	}

	@ConfigItem(
		keyName = "retortSpamClick",
		name = "Retort Spam Click",
		description = "Keep clicking the Retort while it holds a potion",
		position = 3
	)
	default boolean retortSpamClick()
	{
		return true;
	}

	@ConfigItem(
		keyName = "clickQuickActions",
		name = "Click Quick Actions",
		description = "Click the Alembic and Agitator quick-action prompts",
		position = 4
	)
	default boolean clickQuickActions()
	{
		return true;
	}
}
