// Stand-in for the plugin host's game API: an item lying on the ground
package net.runelite.api;

public interface TileItem
{
	int getId();
}
