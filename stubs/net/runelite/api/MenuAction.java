// Stand-in for the plugin host's game API: menu action types, each with a numeric id
package net.runelite.api;

public enum MenuAction
{
	CC_OP(1),
	CC_OP_LOW_PRIORITY(2),
	EXAMINE_NPC(3),
	GAME_OBJECT_FIRST_OPTION(4),
	GAME_OBJECT_SECOND_OPTION(5),
	GAME_OBJECT_THIRD_OPTION(6),
	GAME_OBJECT_FOURTH_OPTION(7),
	GROUND_ITEM_THIRD_OPTION(8),
	NPC_FIRST_OPTION(9),
	NPC_SECOND_OPTION(10),
	NPC_THIRD_OPTION(11),
	SET_HEADING(12),
	WALK(13),
	WIDGET_CONTINUE(14),
	WIDGET_TARGET(15),
	WIDGET_TARGET_ON_GAME_OBJECT(16),
	WIDGET_TARGET_ON_NPC(17),
	RUNELITE(1500),
	WIDGET_TARGET_ON_WIDGET(18);

	private final int id;

	MenuAction(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}
}
