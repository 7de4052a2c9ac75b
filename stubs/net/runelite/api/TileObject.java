// Stand-in for the plugin host's game API: an object placed on a tile
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public interface TileObject
{
	int getId();

	WorldPoint getWorldLocation();

	LocalPoint getLocalLocation();
}
