// Stand-in for the plugin host's game API: one right-click menu entry
package net.runelite.api;

import java.util.function.Consumer;
import net.runelite.api.widgets.Widget;

public interface MenuEntry
{
	String getOption();

	MenuEntry setOption(String option);

	String getTarget();

	MenuEntry setTarget(String target);

	int getIdentifier();

	MenuEntry setIdentifier(int identifier);

	MenuAction getType();

	MenuEntry setType(MenuAction type);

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

	MenuEntry onClick(Consumer<MenuEntry> callback);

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
