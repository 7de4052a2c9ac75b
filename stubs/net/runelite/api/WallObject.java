// Stand-in for the plugin host's game API: a wall object
package net.runelite.api;

public interface WallObject extends TileObject
{
}
