package com.selberio;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.Range;

// Group "azalcano": aHub migrates the old group "selberio" into it.
@ConfigGroup("azalcano")
public interface SelberioConfig extends Config {
    @ConfigItem(
            keyName = "enablePlugin",
            name = "Enable Plugin",
            description = "Master toggle",
            position = 0
    )
    default boolean enablePlugin() {
        return false;
    }

    @ConfigItem(
            keyName = "fullAuto",
            name = "Full Auto",
            description = "Mine, refine, imbue, throw and mine the boss; off shows the overlay only",
            position = 1
    )
    default boolean fullAuto() {
        return false;
    }

    @ConfigItem(
            keyName = "autoLoot",
            name = "Auto Loot",
            description = "Pick up crystal shards after a kill (full auto)",
            position = 2
    )
    default boolean autoLoot() {
        return true;
    }

    @ConfigItem(
            keyName = "autoDodge",
            name = "Auto Dodge",
            description = "Step off AoE, boulder and demonic symbol tiles (full auto)",
            position = 3
    )
    default boolean autoDodge() {
        return true;
    }

    @ConfigItem(
            keyName = "massWorld",
            name = "Mass World",
            description = "Mine the mass-world tephra count instead of the solo count",
            position = 4
    )
    default boolean massWorld() {
        return false;
    }

    @Range(min = 1, max = 28)
    @ConfigItem(
            keyName = "tephraCountMass",
            name = "Tephra (Mass)",
            description = "Tephra to mine before refining in a mass world",
            position = 5
    )
    default int tephraCountMass() {
        return 10;
    }

    @Range(min = 1, max = 28)
    @ConfigItem(
            keyName = "tephraCountSolo",
            name = "Tephra (Solo)",
            description = "Tephra to mine before refining when solo",
            position = 6
    )
    default int tephraCountSolo() {
        return 20;
    }
}
