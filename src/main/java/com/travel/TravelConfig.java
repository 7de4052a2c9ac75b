/*
 * Declares the settings for the travel plugin under config group "atravel". A master toggle, an
 * overlay switch and two hotkeys sit at the top level. The "destination" section holds a preset
 * and custom coordinates, and the "behavior" section holds teleport use and walk pacing. Each
 * method's return value is the default a fresh profile sees.
 */
package com.travel;

import com.syritro.TestDestination;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigSection;
import net.runelite.client.config.Keybind;

@ConfigGroup("atravel")
public interface TravelConfig extends Config {
    /**
     * Items join this section by repeating the literal "destination" in their section attribute,
     * so the two strings must stay equal.
     */
    @ConfigSection(name = "Destination", description = "Where to travel", position = 5)
    String destinationSection = "destination";

    @ConfigSection(name = "Behavior", description = "Travel behavior settings", position = 10)
    String behaviorSection = "behavior";

    /**
     * Off by default, so both overlays stay blank in a fresh profile unless a trip is active.
     */
    @ConfigItem(keyName = "enablePlugin", name = "Enable Plugin", description = "Master toggle", position = 0)
    default boolean enablePlugin() {
        return false;
    }

    @ConfigItem(keyName = "hideOverlay", name = "Hide Overlay", description = "Hide the info overlay panel", position = 1)
    default boolean hideOverlay() {
        return false;
    }

    @ConfigItem(keyName = "travelKey", name = "Travel Hotkey", description = "Press to start traveling to the selected destination", position = 2)
    default Keybind travelKey() {
        return Keybind.NOT_SET;
    }

    @ConfigItem(keyName = "stopKey", name = "Stop Hotkey", description = "Press to stop traveling", position = 3)
    default Keybind stopKey() {
        return Keybind.NOT_SET;
    }

    @ConfigItem(keyName = "destination", name = "Preset Destination", description = "Select a preset destination", section = "destination", position = 0)
    default TestDestination destination() {
        return TestDestination.GRAND_EXCHANGE;
    }

    /**
     * The default of 0 is the value the description names as meaning the preset is used.
     */
    @ConfigItem(keyName = "customX", name = "Custom X", description = "Custom world X coordinate (0 = use preset)", section = "destination", position = 1)
    default int customX() {
        return 0;
    }

    @ConfigItem(keyName = "customY", name = "Custom Y", description = "Custom world Y coordinate (0 = use preset)", section = "destination", position = 2)
    default int customY() {
        return 0;
    }

    @ConfigItem(keyName = "customPlane", name = "Custom Plane", description = "Custom plane (0 = surface)", section = "destination", position = 3)
    default int customPlane() {
        return 0;
    }

    @ConfigItem(keyName = "useTeleports", name = "Use Teleports", description = "Use Navigator teleport system for long distances", section = "behavior", position = 0)
    default boolean useTeleports() {
        return true;
    }

    /**
     * Measured in game ticks; the default 3 means, per the description, one walk click every third
     * tick.
     */
    @ConfigItem(keyName = "walkInterval", name = "Walk Interval (ticks)", description = "How often to click-walk (lower = faster, but more clicks)", section = "behavior", position = 1)
    default int walkInterval() {
        return 3;
    }
}
