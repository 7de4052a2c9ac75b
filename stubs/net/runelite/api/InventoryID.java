// Stand-in for the plugin host's game API: item containers
package net.runelite.api;

public enum InventoryID
{
	INVENTORY,
	EQUIPMENT
}
