// Stand-in for the plugin host's game API: a game object (may span several tiles)
package net.runelite.api;

public interface GameObject extends TileObject
{
	Point getSceneMinLocation();
}
