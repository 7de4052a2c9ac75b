// Stand-in for the plugin host's game API: the game client as plugins see it
package net.runelite.api;

import java.awt.Canvas;
import java.util.List;
import net.runelite.api.hooks.Callbacks;
import net.runelite.api.widgets.Widget;

public interface Client
{
	GameState getGameState();

	int getTickCount();

	int getGameCycle();

	Player getLocalPlayer();

	List<NPC> getNpcs();

	NPC getFollower();

	ItemContainer getItemContainer(InventoryID id);

	ItemComposition getItemDefinition(int itemId);

	ObjectComposition getObjectDefinition(int objectId);

	int getRealSkillLevel(Skill skill);

	int getBoostedSkillLevel(Skill skill);

	boolean isPrayerActive(Prayer prayer);

	int getVarbitValue(int varbit);

	int getVarpValue(int varp);

	Widget getWidget(int groupId, int childId);

	/** A component by its packed id, group << 16 | child. */
	default Widget getWidget(int componentId)
	{
		return getWidget(componentId >>> 16, componentId & 0xffff);
	}

	default ItemComposition lookupItem(int itemId)
	{
		return getItemDefinition(itemId);
	}

	WorldView getTopLevelWorldView();

	Scene getScene();

	int getBaseX();

	int getBaseY();

	int getPlane();

	boolean isInInstancedRegion();

	CollisionData[] getCollisionMaps();

	int getCameraYaw();

	Canvas getCanvas();

	/** Experience per skill, by Skill ordinal. */
	int[] getSkillExperiences();

	int[] getRealSkillLevels();

	int[] getBoostedSkillLevels();

	/** The item containers by container id. */
	ObjectMap<ItemContainer> getItemContainers();

	int getOculusOrbState();

	MenuEntry[] getMenuEntries();

	void setMenuEntries(MenuEntry[] entries);

	WorldMap getWorldMap();

	void menuAction(int p0, int p1, MenuAction action, int id, int itemId, String option, String target);

	void runScript(Object... args);

	boolean isKeyPressed(int keyCode);

	MenuEntry createMenuEntry(int idx);

	Tile getSelectedSceneTile();

	/** The hooks through which the client's own code posts events. */
	Callbacks getCallbacks();
}
