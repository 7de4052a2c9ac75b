/*
 * Declares two settings under the group "azulrah": a master switch that is off by default and the
 * danger overlay switch, which is on by default.
 */
package com.valtelin;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("azulrah")
public interface ZulrahConfig extends Config
{
	/**
	 * ZulrahPlugin ignores every event while this is false.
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

	@ConfigItem(
		keyName = "showDangerOverlay",
		name = "Danger Overlay",
		description = "Show venom clouds (red), the next phase's clouds (orange) and the tile to stand on",
		position = 1
	)
	default boolean showDangerOverlay()
	{
		return true;
	}
}
