package com.jallaro;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigSection;
import net.runelite.client.config.Keybind;
import net.runelite.client.config.Range;

@ConfigGroup("acombat")
public interface CombatConfig extends Config
{
	@ConfigSection(name = "Prayer & Potions", description = "Auto prayer, prayer potions, and stat boost potions", position = 6)
	String potionSection = "potions";

	@ConfigSection(name = "Hybrid / Multi-Style", description = "Dynamic prayer switching for NPCs that change attack styles (Gorillas, Tormented Demons, etc.)", position = 8)
	String hybridSection = "hybrid";

	@ConfigSection(name = "High Alch", description = "Auto high alchemy settings", position = 10)
	String alchSection = "alch";

	@ConfigItem(
		keyName = "enablePlugin",
		name = "Enable Plugin",
		description = "Master toggle",
		position = 0
	)
	default boolean enablePlugin() { return false; }

	@ConfigItem(
		keyName = "hideOverlay",
		name = "Hide Overlay",
		description = "Hide the info overlay panel",
		position = 1
	)
	default boolean hideOverlay() { return false; }

	@ConfigItem(
		keyName = "eatThreshold",
		name = "Eat HP %",
		description = "Eat food when HP drops below this percentage",
		position = 2
	)
	@Range(min = 10, max = 90)
	default int eatThreshold() { return 50; }

	@ConfigItem(
		keyName = "enableReengage",
		name = "Re-engage Target",
		description = "Automatically re-attack the NPC you were fighting if interrupted (eating, potting, etc.)",
		position = 3
	)
	default boolean enableReengage() { return true; }

	@ConfigItem(
		keyName = "pauseKey",
		name = "Pause Hotkey",
		description = "Hotkey to pause/resume the plugin",
		position = 4
	)
	default Keybind pauseKey() { return Keybind.NOT_SET; }

	@ConfigItem(
		keyName = "enableSafespot",
		name = "Safespot",
		description = "Enable safespot — shift-right-click ground to set. Returns to tile after kills and during combat.",
		position = 5
	)
	default boolean enableSafespot() { return false; }

	// ── Prayer & Potions ────────────────────────────────────────────────────

	@ConfigItem(
		keyName = "protectionPrayer",
		name = "Protection Prayer",
		description = "Auto-activate a protection prayer",
		section = potionSection,
		position = 0
	)
	default ProtectionPrayer protectionPrayer() { return ProtectionPrayer.NONE; }

	@ConfigItem(
		keyName = "enablePrayerPots",
		name = "Prayer Potions",
		description = "Drink prayer/super restore potions when prayer is low",
		section = potionSection,
		position = 1
	)
	default boolean enablePrayerPots() { return false; }

	@ConfigItem(
		keyName = "prayerThreshold",
		name = "Prayer Restore %",
		description = "Drink prayer potion when prayer drops below this percentage",
		section = potionSection,
		position = 2
	)
	@Range(min = 5, max = 80)
	default int prayerThreshold() { return 30; }

	@ConfigItem(
		keyName = "enableRangingPots",
		name = "Ranging Potions",
		description = "Drink ranging/bastion potions when boost wears off",
		section = potionSection,
		position = 3
	)
	default boolean enableRangingPots() { return false; }

	@ConfigItem(
		keyName = "enableCombatPots",
		name = "Combat Potions",
		description = "Drink super combat/super set potions when boost wears off",
		section = potionSection,
		position = 4
	)
	default boolean enableCombatPots() { return false; }

	// ── Hybrid / Multi-Style Support ─────────────────────────────────────────

	@ConfigItem(
		keyName = "enableHybridPrayer",
		name = "Dynamic Prayer Switch",
		description = "Auto-switch protection prayers based on NPC attack style (overrides static prayer above)",
		section = hybridSection,
		position = 0
	)
	default boolean enableHybridPrayer() { return false; }

	@ConfigItem(
		keyName = "enableBoulderDodge",
		name = "Boulder Dodge",
		description = "Auto-dodge boulders/falling rocks by moving 1 tile away",
		section = hybridSection,
		position = 1
	)
	default boolean enableBoulderDodge() { return false; }

	@ConfigItem(
		keyName = "boulderDodgeDuration",
		name = "Dodge Duration (ticks)",
		description = "How many ticks to stay off the boulder tile before walking back",
		section = hybridSection,
		position = 2
	)
	@Range(min = 3, max = 8)
	default int boulderDodgeDuration() { return 5; }

	// ── High Alch ───────────────────────────────────────────────────────────

	@ConfigItem(
		keyName = "enableHighAlch",
		name = "Enable High Alch",
		description = "Automatically cast High Level Alchemy on tagged items",
		section = alchSection,
		position = 0
	)
	default boolean enableHighAlch() { return false; }

	@ConfigItem(
		keyName = "alchItemNames",
		name = "Alch Items",
		description = "Comma-separated list of items to alch (Shift+right-click items to tag, or edit manually)",
		section = alchSection,
		position = 1
	)
	default String alchItemNames() { return ""; }
}
