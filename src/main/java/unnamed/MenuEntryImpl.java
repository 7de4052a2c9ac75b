/*
 * Presents one row of a shared column-store menu as a MenuEntry: every getter and setter reads or
 * writes position index across the parallel arrays of MenuEntryArrays, so the wrapper holds no
 * entry data itself, and setters return this for chaining. The type column packs a deprioritized
 * flag as an offset of 2000 on the action id, which getType, isDeprioritized, setDeprioritized and
 * setType all decode or preserve. Helper methods resolve the entry's target from its action type:
 * an NPC or player through the world view chosen by worldViewId, or a widget through the client's
 * widget lookup.
 */
package unnamed;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.runelite.api.Actor;
import net.runelite.api.Menu;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.widgets.Widget;

public class MenuEntryImpl implements MenuEntry
{
	/**
	 * Reads a payload byte at a position derived from the updated offset, then subtracts the
	 * cipher's next value. Masking with 255 keeps the result in 0 to 255; for example, 10 - 20 =
	 * -10 becomes 246.
	 */
	public static int readByte(PacketBuffer buffer)
	{
		int value = (buffer.payload[(buffer.offset += 1044177923) * -288102741 - 1] & 255) - buffer.cipher.next(567989921);
		value &= 255;
		return value;
	}

	/**
	 * Compares field values read live from each wrapper's arrays, not the index itself. Two rows
	 * with the same contents are equal, and the result can change after any setter runs on either
	 * row.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof final MenuEntryImpl other)) return false;
		if (!other.canEqual(this)) return false;
		if (this.getIdentifier() != other.getIdentifier()) return false;
		if (this.getParam0() != other.getParam0()) return false;
		if (this.getParam1() != other.getParam1()) return false;
		if (this.getItemId() != other.getItemId()) return false;
		if (this.isForceLeftClick() != other.isForceLeftClick()) return false;
		if (this.getWorldViewId() != other.getWorldViewId()) return false;
		if (this.isDeprioritized() != other.isDeprioritized()) return false;
		final Object this$option = this.getOption();
		final Object other$option = other.getOption();
		if (this$option == null ? other$option != null : !this$option.equals(other$option))
			return false;
		final Object this$target = this.getTarget();
		final Object other$target = other.getTarget();
		if (this$target == null ? other$target != null : !this$target.equals(other$target))
			return false;
		final Object this$type = this.getType();
		final Object other$type = other.getType();
		if (this$type == null ? other$type != null : !this$type.equals(other$type))
			return false;
		return true;
	}

	/**
	 * Part of the canEqual pattern: equals asks the other object whether it accepts this one, so a
	 * subclass can refuse equality.
	 */
	public boolean canEqual(final Object other) {
		return other instanceof MenuEntryImpl;
	}

	@Override
	public String toString() {
		return "MenuEntryImpl(getOption=" + this.getOption() + ", getTarget=" + this.getTarget() + ", getIdentifier=" + this.getIdentifier() + ", getType=" + this.getType() + ", getParam0=" + this.getParam0() + ", getParam1=" + this.getParam1() + ", getItemId=" + this.getItemId() + ", isForceLeftClick=" + this.isForceLeftClick() + ", getWorldViewId=" + this.getWorldViewId() + ", isDeprioritized=" + this.isDeprioritized() + ")";
	}

	/**
	 * Only NPC-targeting action types resolve. For those, the identifier is the index into the
	 * world view's npc set; other types, or a missing world view, give null.
	 */
	@Override
	@Nullable
	public NPC getNpc()
	{
		switch (getType())
		{
			case NPC_FIFTH_OPTION:
			case NPC_FIRST_OPTION:
			case NPC_SECOND_OPTION:
			case NPC_THIRD_OPTION:
			case NPC_FOURTH_OPTION:
			case EXAMINE_NPC:
			case WIDGET_TARGET_ON_NPC:
			case ITEM_USE_ON_NPC:
				var worldView = getWorldView();
				if (worldView == null)
					return null;
				var id = getIdentifier();
				return (NPC) worldView.npcs.byIndex(id);
		}

		return null;
	}

	@Nullable
	@Override
	public Player getPlayer()
	{
		int id = getIdentifier();
		MenuAction action = getType();

		switch (action)
		{
			case WALK:
				// For WALK the identifier is one above the player index, so identifier 5 looks up
				// player 4.
				id--;
				break;
			case ITEM_USE_ON_PLAYER:
			case WIDGET_TARGET_ON_PLAYER:
			case PLAYER_FIRST_OPTION:
			case PLAYER_SECOND_OPTION:
			case PLAYER_THIRD_OPTION:
			case PLAYER_FOURTH_OPTION:
			case PLAYER_FIFTH_OPTION:
			case PLAYER_SIXTH_OPTION:
			case PLAYER_SEVENTH_OPTION:
			case PLAYER_EIGHTH_OPTION:
			case RUNELITE_PLAYER:
				break;
			// Every other action type has no player target.
			default:
				return null;
		}

		var worldView = getWorldView();
		if (worldView == null)
			return  null;

		var player = worldView.players.byIndex(id);
		return  (Player) player;
	}

	/**
	 * Resolves the view from the stored worldViewId; getNpc and getPlayer treat a null result as
	 * no target.
	 */
	public ActionDef getWorldView()
	{
		var id = getWorldViewId();
		return ActionDef.forId(id);
	}

	/**
	 * The NPC and player type lists don't overlap, so at most one of the two lookups can return
	 * non-null.
	 */
	@Override
	@Nullable
	public Actor getActor()
	{
		NPC npc = getNpc();
		if (npc != null)
		{
			return npc;
		}
		else
		{
			return getPlayer();
		}
	}

	/**
	 * param1 holds the component id and param0 the child index. A child index of -1 or below
	 * returns the parent component itself.
	 */
	@Override
	public Widget getWidget()
	{
		MenuAction menuAction = getType();
		switch (menuAction)
		{
			case RUNELITE_WIDGET:
			case CC_OP_LOW_PRIORITY:
			case CC_OP:
			case WIDGET_CONTINUE:
			case WIDGET_TARGET_ON_WIDGET:
			case WIDGET_TARGET:
				int componentId = getParam1();
				int childId = getParam0();
				Widget widget = ChatGroup.client.getWidget(componentId);
				if (widget != null && childId > -1)
				{
					widget = widget.getChild(childId);
				}
				return widget;
		}
		return null;
	}

	/**
	 * Returns true only when param1 equals the fixed component value 9764864 and the identifier is
	 * 1, 2, 3, 4, 6 or 7, which are the same cases getItemOp maps.
	 */
	@Override
	public boolean isItemOp()
	{
		MenuAction menuAction = getType();
		if (menuAction == MenuAction.CC_OP
				|| menuAction == MenuAction.CC_OP_LOW_PRIORITY
				|| menuAction == MenuAction.RUNELITE_WIDGET)
		{
			final int comId = menu.identifiers[index];
			if (menu.param1s[index] == 9764864)
			{
				switch (comId)
				{
					case 1:
					case 2:
					case 3:
					case 4:
					case 6:
					case 7:
						return true;
				}
			}

		}

		return false;
	}

	/**
	 * Maps identifiers to op numbers: 2→1, 3→2, 4→3, 6→4, 7→5. Identifier 1 instead looks up the
	 * shift-click action index of the item in child param0 and adds one, so index 0 gives 1.
	 * Anything unresolved returns -1.
	 */
	@Override
	public int getItemOp()
	{
		MenuAction menuAction = getType();
		if (menuAction == MenuAction.CC_OP
				|| menuAction == MenuAction.CC_OP_LOW_PRIORITY
				|| menuAction == MenuAction.RUNELITE_WIDGET)
		{
			int comId = menu.identifiers[index];
			int widgetInfo = menu.param1s[index];
			int itemId = menu.param0s[index];
			if (widgetInfo == 9764864)
			{
				Widget widget;
				switch (comId)
				{
					case 1:
						widget = ChatGroup.client.getWidget(widgetInfo);
						if (widget != null && itemId != -1)
						{
							Widget item = widget.getChild(itemId);
							if (item != null && item.getItemId() > -1)
							{
								int shiftClickActionIndex = ChatGroup.client.lookupItem(item.getItemId()).getShiftClickActionIndex();
								if (shiftClickActionIndex >= 0)
								{
									return shiftClickActionIndex + 1;
								}
							}
						}
						break;
					case 2:
						return 1;
					case 3:
						return 2;
					case 4:
						return 3;
					case 6:
						return 4;
					case 7:
						return 5;
				}
			}
		}
		return -1;
	}

	/**
	 * Each call replaces any earlier handler.
	 */
	@Override
	public MenuEntryImpl onClick(Consumer<MenuEntry> consumer) {
		clickHandler = consumer;
		return this;
	}

	/**
	 * Removes the deprioritized offset before mapping, so a stored value of 2003 yields
	 * MenuAction.of(3).
	 */
	@Override
	public MenuAction getType()
	{
		int type = menu.types[index];
		if (type >= 2000)
		{
			type -= 2000;
		}

		return MenuAction.of(type);
	}

	@Override
	public boolean isDeprioritized()
	{
		return menu.types[index] >= 2000;
	}

	/**
	 * Adds or removes the 2000 offset only when the flag actually changes, so repeated calls leave
	 * the value stable.
	 */
	@Override
	public MenuEntry setDeprioritized(boolean deprioritized)
	{
		if (deprioritized)
		{
			if (menu.types[index] < 2000)
			{
				menu.types[index] += 2000;
			}
		}
		else
		{
			if (menu.types[index] >= 2000)
			{
				menu.types[index] -= 2000;
			}
		}

		return this;
	}

	/**
	 * Keeps any existing deprioritized offset; for example, a stored 2010 set to an action with id
	 * 20 becomes 2020.
	 */
	@Override
	public MenuEntryImpl setType(MenuAction type)
	{
		int deprioritizedOffset = 0;

		if (menu.types[index] >= 2000)
		{
			deprioritizedOffset = 2000;
		}

		menu.types[index] = type.getId() + deprioritizedOffset;
		return this;
	}

	@Override
	public Consumer onClick() {
		return clickHandler;
	}

	/**
	 * Shared arrays that may back many wrappers; writes through any wrapper are seen by every
	 * other wrapper on the same row.
	 */
	public final MenuEntryArrays menu;

	/**
	 * Mutable, so reassigning it repoints this wrapper to a different row.
	 */
	public int index;

	public Consumer clickHandler;

	public MenuEntryImpl(MenuEntryArrays menu, int index) {
		this.menu = menu;
		this.index = index;
	}

	@Override
	public String getOption() {
		return menu.options[index];
	}

	@Override
	public String getTarget() {
		return menu.targets[index];
	}

	@Override
	public int getIdentifier() {
		return menu.identifiers[index];
	}

	@Override
	public int getParam0() {
		return menu.param0s[index];
	}

	@Override
	public int getParam1() {
		return menu.param1s[index];
	}

	@Override
	public int getItemId() {
		return menu.itemIds[index];
	}

	@Override
	public boolean isForceLeftClick() {
		return menu.forceLeftClicks[index];
	}

	@Override
	public int getWorldViewId() {
		return menu.worldViewIds[index];
	}

	@Override
	public MenuEntryImpl setOption(String option) {
		menu.options[index] = option;
		return this;
	}

	@Override
	public MenuEntryImpl setTarget(String target) {
		menu.targets[index] = target;
		return this;
	}

	@Override
	public MenuEntryImpl setIdentifier(int identifier) {
		menu.identifiers[index] = identifier;
		return this;
	}

	@Override
	public MenuEntryImpl setParam0(int param0) {
		menu.param0s[index] = param0;
		return this;
	}

	@Override
	public MenuEntryImpl setParam1(int param1) {
		menu.param1s[index] = param1;
		return this;
	}

	@Override
	public MenuEntryImpl setItemId(int itemId) {
		menu.itemIds[index] = itemId;
		return this;
	}

	@Override
	public MenuEntryImpl setForceLeftClick(boolean forceLeftClick) {
		menu.forceLeftClicks[index] = forceLeftClick;
		return this;
	}

	@Override
	public MenuEntryImpl setWorldViewId(int worldViewId) {
		menu.worldViewIds[index] = worldViewId;
		return this;
	}

	/**
	 * Mixes exactly the fields equals compares, so equal entries hash alike. Booleans contribute
	 * 79 or 97, and null strings contribute 43.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		result = result * PRIME + this.getIdentifier();
		result = result * PRIME + this.getParam0();
		result = result * PRIME + this.getParam1();
		result = result * PRIME + this.getItemId();
		result = result * PRIME + (this.isForceLeftClick() ? 79 : 97);
		result = result * PRIME + this.getWorldViewId();
		result = result * PRIME + (this.isDeprioritized() ? 79 : 97);
		final Object $option = this.getOption();
		result = result * PRIME + ($option == null ? 43 : $option.hashCode());
		final Object $target = this.getTarget();
		result = result * PRIME + ($target == null ? 43 : $target.hashCode());
		final Object $type = this.getType();
		result = result * PRIME + ($type == null ? 43 : $type.hashCode());
		return result;
	}

	/**
	 * Replaces any existing submenu at this row with a new MenuEntryArrays built with false, and
	 * returns it.
	 */
	@Override
	public Menu createSubMenu() {
		var entries = new MenuEntryArrays(false);
		menu.subMenus[index] = entries;
		return entries;
	}

	@Override
	public MenuEntryArrays getSubMenu() {
		return menu.subMenus[index];
	}

	/**
	 * Clears the row's submenu slot, after which getSubMenu returns null.
	 */
	@Override
	public void deleteSubMenu() {
		menu.subMenus[index] = null;
	}
}
