// Stand-in for the plugin host's game API: an entry of the right-click menu
package net.runelite.api;

import java.util.function.Consumer;

public interface MenuEntry
{
	String getOption();

	MenuEntry setOption(String option);

	String getTarget();

	MenuEntry setTarget(String target);

	MenuAction getType();

	MenuEntry setType(MenuAction type);

	/** Runs the callback when the entry is clicked. */
	MenuEntry onClick(Consumer<MenuEntry> callback);
}
