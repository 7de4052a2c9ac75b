// Stand-in for the plugin host's game API: an icon on the world map
package net.runelite.api.worldmap;

import net.runelite.api.coords.WorldPoint;

public interface WorldMapIcon
{
	WorldPoint getCoordinate();

	/** The icon's map element type; negative when it has none. */
	int getType();
}
