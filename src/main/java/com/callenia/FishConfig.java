package com.callenia;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigSection;

@ConfigGroup("afish")
public interface FishConfig extends Config
{
	@ConfigSection(
		name = "Minnow Settings",
		description = "Settings for minnow fishing",
		position = 10
	)
	String minnowSection = "minnow";

	@ConfigSection(
		name = "Anglerfish Settings",
		description = "Settings for anglerfish fishing at Port Piscarilius",
		position = 20
	)
	String anglerfishSection = "anglerfish";

	enum FishMode
	{
		KARAMBWAN,
		MINNOW,
		ANGLERFISH
	}

	@ConfigItem(
		keyName = "fishMode",
		name = "Fishing Mode",
		description = "Select which fishing activity to run",
		position = 0
	)
	default FishMode fishMode()
	{
		return FishMode.KARAMBWAN;
	}

	@ConfigItem(
		keyName = "enableFishing",
		name = "Enable Plugin",
		description = "Master toggle",
		position = 1
	)
	default boolean enableFishing()
	{
		return false;
	}

	@ConfigItem(
		keyName = "hideOverlay",
		name = "Hide Overlay",
		description = "Hide the info overlay panel",
		position = 2
	)
	default boolean hideOverlay()
	{
		return false;
	}

	// ===== MINNOW SETTINGS =====

	@ConfigItem(
		keyName = "minnowFlashAlert",
		name = "Flash When Idle",
		description = "Flash the overlay red when you stop fishing",
		section = minnowSection,
		position = 0
	)
	default boolean minnowFlashAlert()
	{
		return true;
	}

	@ConfigItem(
		keyName = "minnowAutoClickDelay",
		name = "Auto-click Delay (ticks)",
		description = "Number of idle ticks before auto-clicking (1 tick = 0.6s)",
		section = minnowSection,
		position = 1
	)
	default int minnowAutoClickDelay()
	{
		return 2;
	}

	@ConfigItem(
		keyName = "enableAntiBan",
		name = "Enable Anti-ban",
		description = "Random AFK pauses, tab checks, right-click inspections, and click jitter",
		section = minnowSection,
		position = 2
	)
	default boolean enableAntiBan()
	{
		return true;
	}

	@ConfigItem(
		keyName = "flyingFishAlwaysAvoid",
		name = "Always Avoid Flying Fish",
		description = "Always click away from flying fish. If off, sometimes stays (looks more human)",
		section = minnowSection,
		position = 3
	)
	default boolean flyingFishAlwaysAvoid()
	{
		return false;
	}

	@ConfigItem(
		keyName = "enableBreaks",
		name = "Enable Breaks",
		description = "Automatically logout for 5-20 min after 45-60 min of fishing",
		section = minnowSection,
		position = 4
	)
	default boolean enableBreaks()
	{
		return false;
	}

	// ===== ANGLERFISH SETTINGS =====

	@ConfigItem(
		keyName = "anglerIdleReclick",
		name = "Idle Re-click (ticks)",
		description = "Re-click fishing spot after this many idle ticks",
		section = anglerfishSection,
		position = 0
	)
	default int anglerIdleReclick()
	{
		return 3;
	}
}
