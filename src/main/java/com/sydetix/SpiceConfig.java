package com.sydetix;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigSection;
import net.runelite.client.config.Range;

/**
 * Settings are stored under this group name, so renaming it leaves previously saved values behind.
 */
@ConfigGroup("aspice")
public interface SpiceConfig extends Config
{
    @ConfigSection(
            name = "Spice Collector",
            description = "Hellcat spice farming settings",
            position = 0
    )
    String spiceSection = "spice";

    @ConfigItem(
            keyName = "enablePlugin",
            name = "Enable Plugin",
            description = "Master toggle for spice collector",
            section = spiceSection,
            position = 0
    )
    default boolean enablePlugin()
    {
        // All three toggles default to off, so nothing is shown or automated until the user turns
        // them on.
        return false;
    }

    @ConfigItem(
            keyName = "hideOverlay",
            name = "Hide Overlay",
            description = "Hide the info overlay panel",
            section = spiceSection,
            position = 1
    )
    default boolean hideOverlay()
    {
        return false;
    }

    @ConfigItem(
            keyName = "enableAutomation",
            name = "Enable Automation",
            description = "Auto-send cat, feed fish, pick up cat, repeat",
            section = spiceSection,
            position = 2
    )
    default boolean enableAutomation()
    {
        return false;
    }

    @ConfigItem(
            keyName = "feedThreshold",
            name = "Feed HP %",
            description = "Feed fish to cat when HP drops below this percentage",
            section = spiceSection,
            position = 3
    )
    @Range(min = 20, max = 80)
    default int feedThreshold()
    {
        return 50;
    }

    @ConfigItem(
            keyName = "foodId",
            name = "Food Item ID",
            description = "Item ID of food to feed cat (373 = swordfish)",
            section = spiceSection,
            position = 4
    )
    default int foodId()
    {
        // No range is enforced here, so any integer can be entered as the food item ID.
        return 373;
    }
}
