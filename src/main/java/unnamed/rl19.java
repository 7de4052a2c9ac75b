package unnamed;

import net.runelite.api.MenuAction;

/**
 * The case numbers that EventQueue.flushEvents switches on, by MenuAction ordinal: the world interactions
 * (walking, object, NPC, player and ground item options, items and spells used on them), numbered 1 and up,
 * which are dropped from the menu while the camera orb is in use. Every other action stays 0 and is kept.
 */
class rl19 {
	static final int[] $SwitchMap$net$runelite$api$MenuAction = new int[MenuAction.values().length];

	static {
		MenuAction[] dropped = {
			MenuAction.WALK, MenuAction.SET_HEADING,
			MenuAction.GAME_OBJECT_FIRST_OPTION, MenuAction.GAME_OBJECT_SECOND_OPTION, MenuAction.GAME_OBJECT_THIRD_OPTION,
			MenuAction.GAME_OBJECT_FOURTH_OPTION, MenuAction.GROUND_ITEM_THIRD_OPTION,
			MenuAction.NPC_FIRST_OPTION, MenuAction.NPC_SECOND_OPTION, MenuAction.NPC_THIRD_OPTION,
			MenuAction.NPC_FOURTH_OPTION, MenuAction.NPC_FIFTH_OPTION, MenuAction.EXAMINE_NPC,
			MenuAction.PLAYER_FIRST_OPTION, MenuAction.PLAYER_SECOND_OPTION, MenuAction.PLAYER_THIRD_OPTION,
			MenuAction.PLAYER_FOURTH_OPTION, MenuAction.PLAYER_FIFTH_OPTION, MenuAction.PLAYER_SIXTH_OPTION,
			MenuAction.PLAYER_SEVENTH_OPTION, MenuAction.PLAYER_EIGHTH_OPTION,
			MenuAction.ITEM_USE_ON_NPC, MenuAction.ITEM_USE_ON_PLAYER,
			MenuAction.WIDGET_TARGET_ON_GAME_OBJECT, MenuAction.WIDGET_TARGET_ON_NPC, MenuAction.WIDGET_TARGET_ON_PLAYER,
		};
		for (int i = 0; i < dropped.length; i++) {
			$SwitchMap$net$runelite$api$MenuAction[dropped[i].ordinal()] = i + 1;
		}
	}
}
