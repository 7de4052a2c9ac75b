// Stand-in for the plugin host's game API: menu action types, each with a numeric id
package net.runelite.api;

public enum MenuAction
{
	/**
	 * Most ids here are not RuneLite's, which match the client's menu opcodes, so compare
	 * constants rather than raw numbers.
	 */
	ITEM_USE_ON_NPC(19),
	ITEM_USE_ON_PLAYER(20),
	NPC_FOURTH_OPTION(21),
	NPC_FIFTH_OPTION(22),
	PLAYER_FIRST_OPTION(23),
	PLAYER_SECOND_OPTION(24),
	PLAYER_THIRD_OPTION(25),
	PLAYER_FOURTH_OPTION(26),
	PLAYER_FIFTH_OPTION(27),
	PLAYER_SIXTH_OPTION(28),
	PLAYER_SEVENTH_OPTION(29),
	PLAYER_EIGHTH_OPTION(30),
	RUNELITE_PLAYER(31),
	RUNELITE_WIDGET(32),
	WIDGET_TARGET_ON_PLAYER(33),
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

	/** The action with this id, or null. */
	public static MenuAction of(int id)
	{
		for (MenuAction action : values())
		{
			if (action.id == id)
			{
				return action;
			}
		}
		return null;
	}
}
