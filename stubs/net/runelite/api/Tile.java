// Stand-in for the plugin host's game API: a scene tile and what stands on it
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public interface Tile
{
	GameObject[] getGameObjects();

	WallObject getWallObject();

	DecorativeObject getDecorativeObject();

	GroundObject getGroundObject();

	WorldPoint getWorldLocation();
}
