package com.miravel;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigSection;

@ConfigGroup("asailing")
public interface SailingConfig extends Config {

	@ConfigSection(
		name = "Sailing",
		description = "Barracuda Trials automation",
		position = 0
	)
	String sailingSection = "sailing";

	@ConfigItem(
		keyName = "enablePlugin",
		name = "Enable Plugin",
		description = "Master toggle for sailing automation",
		section = sailingSection,
		position = 0
	)
	default boolean enablePlugin()
	{
		return false;
	}

	@ConfigItem(
		keyName = "sailingRoute",
		name = "Tile Pack Route",
		description = "Select the tile pack route for auto-navigation",
		section = sailingSection,
		position = 1
	)
	default SailingRoute sailingRoute()
	{
		return SailingRoute.MARLINS_TEMPOR_TANTRUM;
	}

	@ConfigItem(
		keyName = "autoNavigate",
		name = "Auto Navigate",
		description = "Automatically click ahead on the route tiles",
		section = sailingSection,
		position = 2
	)
	default boolean autoNavigate()
	{
		return true;
	}

	@ConfigItem(
		keyName = "autoTrim",
		name = "Auto Trim Sails",
		description = "Automatically trim sails when wind is available",
		section = sailingSection,
		position = 3
	)
	default boolean autoTrim()
	{
		return true;
	}

	@ConfigItem(
		keyName = "autoInteract",
		name = "Auto Interact",
		description = "Automatically collect and deliver rum when near boats",
		section = sailingSection,
		position = 4
	)
	default boolean autoInteract()
	{
		return true;
	}

	@ConfigItem(
		keyName = "enableLogging",
		name = "Enable Logging",
		description = "Log sailing events for debugging",
		section = sailingSection,
		position = 5
	)
	default boolean enableLogging()
	{
		return false;
	}
}
