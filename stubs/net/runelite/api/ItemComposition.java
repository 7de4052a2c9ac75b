// Stand-in for the plugin host's game API: an item's definition
package net.runelite.api;

public interface ItemComposition
{
	String getName();

	String[] getInventoryActions();

	/** The inventory action a shift-click runs, or -1 for the default. */
	int getShiftClickActionIndex();
}
