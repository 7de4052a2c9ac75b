// Stand-in for the plugin host's game API: an entry of the right-click menu
package net.runelite.api;

import java.util.function.Consumer;
import net.runelite.api.widgets.Widget;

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

	int getIdentifier();

	MenuEntry setIdentifier(int identifier);

	int getParam0();

	MenuEntry setParam0(int param0);

	int getParam1();

	MenuEntry setParam1(int param1);

	int getItemId();

	MenuEntry setItemId(int itemId);

	boolean isForceLeftClick();

	MenuEntry setForceLeftClick(boolean forceLeftClick);

	int getWorldViewId();

	MenuEntry setWorldViewId(int worldViewId);

	boolean isDeprioritized();

	MenuEntry setDeprioritized(boolean deprioritized);

	Consumer<MenuEntry> onClick();

	boolean isItemOp();

	int getItemOp();

	NPC getNpc();

	Player getPlayer();

	Actor getActor();

	Widget getWidget();

	Menu createSubMenu();

	Menu getSubMenu();

	void deleteSubMenu();
}
