package com.dramedex;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigSection;
import net.runelite.client.config.Range;

@ConfigGroup("acalvarion")
public interface DramedexConfig extends Config
{
	enum BossVariant
	{
		DRAMEDEX("Dramedex (safe cave)"),
		VETION("Vet'ion (wilderness)");

		private final String name;

		BossVariant(String name)
		{
			this.name = name;
		}

		@Override
		public String toString()
		{
			return name;
		}
	}

	@ConfigSection(
		name = "General",
		description = "General settings",
		position = 0
	)
	String generalSection = "general";

	@ConfigSection(
		name = "Combat",
		description = "Combat helper settings",
		position = 1
	)
	String combatSection = "combat";

	@ConfigSection(
		name = "Full Auto",
		description = "Full automation — auto attack, dodge, loot, potions",
		position = 2
	)
	String fullAutoSection = "fullAuto";

	@ConfigItem(
		keyName = "enablePlugin",
		name = "Enable Plugin",
		description = "Master toggle for the Dramedex/Vet'ion helper",
		section = generalSection,
		position = 0
	)
	default boolean enablePlugin()
	{
		return false;
	}

	@ConfigItem(
		keyName = "bossVariant",
		name = "Boss",
		description = "Which boss variant — affects escape behavior (seed pod only works for Dramedex)",
		section = generalSection,
		position = 1
	)
	default BossVariant bossVariant()
	{
		return BossVariant.DRAMEDEX;
	}

	@ConfigItem(
		keyName = "hideOverlay",
		name = "Hide Overlay",
		description = "Hide the info overlay panel",
		section = generalSection,
		position = 2
	)
	default boolean hideOverlay()
	{
		return false;
	}

	@ConfigItem(
		keyName = "autoEscape",
		name = "Auto Escape",
		description = "Dramedex: seed pod teleport. Vet'ion: stops attacking and alerts (no tele above 30 wildy).",
		section = generalSection,
		position = 3
	)
	default boolean autoEscape()
	{
		return true;
	}

	@ConfigItem(
		keyName = "autoPiety",
		name = "Auto Piety",
		description = "Keep Piety active during combat",
		section = combatSection,
		position = 0
	)
	default boolean autoPiety()
	{
		return true;
	}

	@ConfigItem(
		keyName = "autoProtectMelee",
		name = "Auto Protect from Melee",
		description = "Activate Protect from Melee when hellhounds spawn",
		section = combatSection,
		position = 1
	)
	default boolean autoProtectMelee()
	{
		return true;
	}

	@ConfigItem(
		keyName = "autoEat",
		name = "Auto Eat",
		description = "Auto eat blighted anglerfish + karambwan combo",
		section = combatSection,
		position = 2
	)
	default boolean autoEat()
	{
		return true;
	}

	@ConfigItem(
		keyName = "eatThreshold",
		name = "Eat HP Threshold",
		description = "Eat when HP drops below this value",
		section = combatSection,
		position = 3
	)
	@Range(min = 10, max = 90)
	default int eatThreshold()
	{
		return 50;
	}

	@ConfigItem(
		keyName = "autoRestore",
		name = "Auto Drink Restore",
		description = "Auto drink blighted super restore when prayer is low",
		section = combatSection,
		position = 4
	)
	default boolean autoRestore()
	{
		return true;
	}

	@ConfigItem(
		keyName = "restoreThreshold",
		name = "Restore Prayer Threshold",
		description = "Drink restore when prayer drops below this value",
		section = combatSection,
		position = 5
	)
	@Range(min = 5, max = 70)
	default int restoreThreshold()
	{
		return 30;
	}

	@ConfigItem(
		keyName = "fullAuto",
		name = "Enable Full Auto",
		description = "Master toggle for full automation features",
		section = fullAutoSection,
		position = 0
	)
	default boolean fullAuto()
	{
		return false;
	}

	@ConfigItem(
		keyName = "autoAttack",
		name = "Auto Attack",
		description = "Automatically attack Dramedex and re-engage after kills",
		section = fullAutoSection,
		position = 1
	)
	default boolean autoAttack()
	{
		return true;
	}

	@ConfigItem(
		keyName = "autoAttackHellhounds",
		name = "Auto Attack Hellhounds",
		description = "Prioritize attacking hellhounds when they spawn",
		section = fullAutoSection,
		position = 2
	)
	default boolean autoAttackHellhounds()
	{
		return true;
	}

	@ConfigItem(
		keyName = "autoDodge",
		name = "Auto Dodge AoE",
		description = "Automatically dodge lightning strikes and shield bash/sword slam",
		section = fullAutoSection,
		position = 3
	)
	default boolean autoDodge()
	{
		return true;
	}

	@ConfigItem(
		keyName = "autoLoot",
		name = "Auto Loot",
		description = "Automatically pick up valuable drops after kills",
		section = fullAutoSection,
		position = 4
	)
	default boolean autoLoot()
	{
		return true;
	}

	@ConfigItem(
		keyName = "autoSuperCombat",
		name = "Auto Super Combat",
		description = "Drink super combat potion when boost fades",
		section = fullAutoSection,
		position = 5
	)
	default boolean autoSuperCombat()
	{
		return true;
	}

	@ConfigItem(
		keyName = "autoDropVials",
		name = "Auto Drop Vials",
		description = "Automatically drop empty vials after drinking potions",
		section = fullAutoSection,
		position = 6
	)
	default boolean autoDropVials()
	{
		return true;
	}
}
