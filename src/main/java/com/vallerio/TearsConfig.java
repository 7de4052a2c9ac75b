package com.vallerio;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigSection;
import net.runelite.client.config.Keybind;

@ConfigGroup("atears")
public interface TearsConfig extends Config
{
    @ConfigSection(
        name = "Controls",
        description = "Plugin controls",
        position = 0
    )
    String controlsSection = "controls";

    @ConfigItem(
        keyName = "enablePlugin",
        name = "Enable Plugin",
        description = "Master toggle for Tears of Guthix automation",
        section = controlsSection,
        position = 0
    )
    default boolean enablePlugin()
    {
        return false;
    }

    @ConfigItem(
        keyName = "startKey",
        name = "Start/Stop Hotkey",
        description = "Toggle automation on/off",
        section = controlsSection,
        position = 1
    )
    default Keybind startKey()
    {
        return Keybind.NOT_SET;
    }
}
