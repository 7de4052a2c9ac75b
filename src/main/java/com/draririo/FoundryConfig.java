/*
 * RuneLite settings stored under the "afoundry" group: a master toggle, two bar-type choices in
 * the Bars section and a per-type count, which the client reads back through these default methods
 * and falls back to their return values when nothing is saved.
 */
package com.draririo;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigSection;
import net.runelite.client.config.Range;

@ConfigGroup("afoundry")
public interface FoundryConfig extends Config
{
	@ConfigSection(name = "Bars", description = "Bar type and quantity settings", position = 3)
	String barsSection = "bars";

	@ConfigItem(
			keyName = "enablePlugin",
			name = "Enable Plugin",
			description = "Enable the Giants Foundry automation",
			position = 0
	)
	default boolean enablePlugin() { return false; }

	/**
	 * Both bar slots take any BarType; nothing here stops the two choices from being the same
	 * type.
	 */
	@ConfigItem(
			keyName = "barType1",
			name = "Bar Type 1",
			description = "First bar type to use",
			section = "bars",
			position = 4
	)
	default BarType barType1() { return BarType.STEEL; }

	@ConfigItem(
			keyName = "barType2",
			name = "Bar Type 2",
			description = "Second bar type to use",
			section = "bars",
			position = 5
	)
	default BarType barType2() { return BarType.MITHRIL; }

	/**
	 * The Range annotation bounds the entry to 1..28, so at the default of 14 the two types
	 * together ask for 28 bars.
	 */
	@Range(min = 1, max = 28)
	@ConfigItem(
			keyName = "barCount",
			name = "Bars Per Type",
			description = "How many of each bar to withdraw",
			section = "bars",
			position = 6
	)
	default int barCount() { return 14; }
}
