// Stand-in for the plugin host's game API: the loaded scene
package net.runelite.api;

public interface Scene
{
	/** Tiles by [plane][sceneX][sceneY]; a slot is null where nothing was loaded. */
	Tile[][][] getTiles();
}
