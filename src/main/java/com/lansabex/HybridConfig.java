package com.lansabex;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.Range;

@ConfigGroup("ahybrid")
public interface HybridConfig extends Config
{
    @ConfigItem(
        keyName = "enablePlugin",
        name = "Enable Plugin",
        description = "Master toggle for hybrid prayer switching and dodge",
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
        keyName = "enablePrayerSwitch",
        name = "Auto Prayer Switch",
        description = "Auto-switch protection prayers based on NPC attack style",
        position = 2
    )
    default boolean enablePrayerSwitch() { return true; }

    @ConfigItem(
        keyName = "enableBoulderDodge",
        name = "Boulder Dodge",
        description = "Auto-dodge boulders/falling rocks by moving 1 tile away",
        position = 3
    )
    default boolean enableBoulderDodge() { return true; }

    @ConfigItem(
        keyName = "boulderDodgeDuration",
        name = "Dodge Duration (ticks)",
        description = "How many ticks to stay off the boulder tile before walking back",
        position = 4
    )
    @Range(min = 3, max = 8)
    default int boulderDodgeDuration() { return 5; }

    @ConfigItem(
        keyName = "discoveryLogging",
        name = "Discovery Logging",
        description = "Log nearby projectiles and graphics objects for discovering new IDs",
        position = 5
    )
    default boolean discoveryLogging() { return false; }
}
