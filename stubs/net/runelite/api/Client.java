// Stand-in for the plugin host's game API: the game client as plugins see it
package net.runelite.api;

import java.awt.Canvas;
import java.util.List;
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

	WorldView getTopLevelWorldView();

	Scene getScene();

	int getBaseX();

	int getBaseY();

	int getPlane();

	boolean isInInstancedRegion();

	CollisionData[] getCollisionMaps();

	int getCameraYaw();

	Canvas getCanvas();

	void menuAction(int p0, int p1, MenuAction action, int id, int itemId, String option, String target);

	void runScript(Object... args);

	boolean isKeyPressed(int keyCode);

	MenuEntry createMenuEntry(int idx);

	Tile getSelectedSceneTile();
}
