// Stand-in for the plugin host's game API: one plane's collision flags
package net.runelite.api;

public interface CollisionData
{
	/** Flags by [sceneX][sceneY]. */
	int[][] getFlags();
}
