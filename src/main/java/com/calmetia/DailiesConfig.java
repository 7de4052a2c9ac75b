package com.calmetia;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigSection;
import net.runelite.client.config.Keybind;

@ConfigGroup("adailies")
public interface DailiesConfig extends Config
{
	@ConfigSection(
		name = "Hotkeys",
		description = "Keys that start and stop each run",
		position = 1
	)
	String hotkeysSection = "hotkeys";

	@ConfigSection(
		name = "Herb Run",
		description = "Patches and seeds of the herb run",
		position = 2
	)
	String herbsSection = "herbs";

	@ConfigSection(
		name = "Chain Run",
		description = "Activities run one after another by the chain hotkey",
		position = 3
	)
	String chainSection = "chain";

	@ConfigItem(
		keyName = "enablePlugin",
		name = "Enable Plugin",
		description = "Master toggle: runs only advance while this is on",
		position = 0
	)
	default boolean enablePlugin()
	{
		return false;
	}

	@ConfigItem(
		keyName = "startKey",
		name = "Herb Run Hotkey",
		description = "Starts or stops a herb run",
		position = 1,
		section = hotkeysSection
	)
	default Keybind startKey()
	{
		return Keybind.NOT_SET;
	}

	@ConfigItem(
		keyName = "birdhouseKey",
		name = "Birdhouse Run Hotkey",
		description = "Starts or stops a birdhouse run",
		position = 2,
		section = hotkeysSection
	)
	default Keybind birdhouseKey()
	{
		return Keybind.NOT_SET;
	}

	@ConfigItem(
		keyName = "seaweedKey",
		name = "Seaweed Run Hotkey",
		description = "Starts or stops a seaweed run",
		position = 3,
		section = hotkeysSection
	)
	default Keybind seaweedKey()
	{
		return Keybind.NOT_SET;
	}

	@ConfigItem(
		keyName = "chainKey",
		name = "Chain Run Hotkey",
		description = "Starts or stops a chain of the activities ticked under Chain",
		position = 4,
		section = hotkeysSection
	)
	default Keybind chainKey()
	{
		return Keybind.NOT_SET;
	}

	@ConfigItem(
		keyName = "patchHosidius",
		name = "Hosidius",
		description = "Visit the Hosidius herb patch",
		position = 5,
		section = herbsSection
	)
	default boolean patchHosidius()
	{
		return true;
	}

	@ConfigItem(
		keyName = "patchWeiss",
		name = "Weiss",
		description = "Visit the Weiss herb patch",
		position = 6,
		section = herbsSection
	)
	default boolean patchWeiss()
	{
		return true;
	}

	@ConfigItem(
		keyName = "patchTrollheim",
		name = "Trollheim",
		description = "Visit the Troll Stronghold herb patch",
		position = 7,
		section = herbsSection
	)
	default boolean patchTrollheim()
	{
		return true;
	}

	@ConfigItem(
		keyName = "herbSeed",
		name = "Herb Seed",
		description = "Seed planted in each herb patch",
		position = 8,
		section = herbsSection
	)
	default HerbSeed herbSeed()
	{
		return HerbSeed.SNAPDRAGON;
	}

	@ConfigItem(
		keyName = "enableSnapeGrass",
		name = "Snape Grass",
		description = "Farm snape grass in the Hosidius allotments",
		position = 9,
		section = herbsSection
	)
	default boolean enableSnapeGrass()
	{
		return false;
	}

	@ConfigItem(
		keyName = "enableLimpwurt",
		name = "Limpwurt",
		description = "Farm limpwurt in the Hosidius flower patch",
		position = 10,
		section = herbsSection
	)
	default boolean enableLimpwurt()
	{
		return false;
	}

	@ConfigItem(
		keyName = "chainHerbs",
		name = "Chain: Herbs",
		description = "Include the herb run in a chain run",
		position = 11,
		section = chainSection
	)
	default boolean chainHerbs()
	{
		return true;
	}

	@ConfigItem(
		keyName = "chainSeaweed",
		name = "Chain: Seaweed",
		description = "Include the seaweed run in a chain run",
		position = 12,
		section = chainSection
	)
	default boolean chainSeaweed()
	{
		return true;
	}

	@ConfigItem(
		keyName = "chainBirdhouse",
		name = "Chain: Birdhouses",
		description = "Include the birdhouse run in a chain run",
		position = 13,
		section = chainSection
	)
	default boolean chainBirdhouse()
	{
		return true;
	}
}
