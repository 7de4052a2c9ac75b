// Stand-in for the plugin host's game API: an inventory, equipment or bank
package net.runelite.api;

public interface ItemContainer
{
	Item[] getItems();

	/** The item in a slot, or null when the slot is empty or out of range. */
	Item getItem(int slot);
}
