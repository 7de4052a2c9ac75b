// Stand-in for the plugin host's game API: an item's definition
package net.runelite.api;

public interface ItemComposition
{
	String getName();

	String[] getInventoryActions();
}
