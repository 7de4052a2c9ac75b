package com.syreria;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigSection;
import net.runelite.client.config.Range;

@ConfigGroup("asarachnis")
public interface SyreriaConfig extends Config
{
	// ── Global ──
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

	// ── Prayer ──
	@ConfigSection(
		name = "Prayer",
		description = "Automatic prayer switching",
		position = 2
	)
	String prayerSection = "prayer";

	@ConfigItem(
		keyName = "autoPrayer",
		name = "Auto Prayer Switch",
		description = "Switch between Protect from Melee (in melee range) and Protect from Missiles (at distance)",
		section = prayerSection,
		position = 0
	)
	default boolean autoPrayer()
	{
		return true;
	}

	@ConfigItem(
		keyName = "enablePrayerPots",
		name = "Prayer Potions",
		description = "Drink prayer/super restore potions when prayer is low",
		section = prayerSection,
		position = 1
	)
	default boolean enablePrayerPots()
	{
		return true;
	}

	@ConfigItem(
		keyName = "prayerThreshold",
		name = "Prayer Restore %",
		description = "Drink prayer potion when prayer drops below this percentage",
		section = prayerSection,
		position = 2
	)
	@Range(min = 5, max = 80)
	default int prayerThreshold()
	{
		return 30;
	}

	// ── Eating ──
	@ConfigSection(
		name = "Eating",
		description = "Auto eat settings",
		position = 3
	)
	String eatSection = "eating";

	@ConfigItem(
		keyName = "autoEat",
		name = "Auto Eat",
		description = "Automatically eat food when HP is low",
		section = eatSection,
		position = 0
	)
	default boolean autoEat()
	{
		return true;
	}

	@ConfigItem(
		keyName = "eatThreshold",
		name = "Eat HP %",
		description = "Eat food when HP drops below this percentage",
		section = eatSection,
		position = 1
	)
	@Range(min = 10, max = 90)
	default int eatThreshold()
	{
		return 50;
	}

	@ConfigItem(
		keyName = "webEatThreshold",
		name = "Web Phase Eat HP %",
		description = "Eat at higher HP when webbed (can't dodge ranged attacks)",
		section = eatSection,
		position = 2
	)
	@Range(min = 20, max = 95)
	default int webEatThreshold()
	{
		return 70;
	}

	// ── Combat ──
	@ConfigSection(
		name = "Combat",
		description = "Auto combat settings",
		position = 4
	)
	String combatSection = "combat";

	@ConfigItem(
		keyName = "autoAttack",
		name = "Auto Re-attack",
		description = "Re-attack Syreria after eating or getting interrupted",
		section = combatSection,
		position = 0
	)
	default boolean autoAttack()
	{
		return true;
	}

	@ConfigItem(
		keyName = "offensivePrayer",
		name = "Offensive Prayer",
		description = "Keep Piety active during the fight for increased DPS",
		section = combatSection,
		position = 1
	)
	default boolean offensivePrayer()
	{
		return true;
	}

	@ConfigItem(
		keyName = "enableCombatPots",
		name = "Combat Potions",
		description = "Drink super combat potions when boost wears off",
		section = combatSection,
		position = 2
	)
	default boolean enableCombatPots()
	{
		return false;
	}
}
