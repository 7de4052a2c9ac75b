// Stand-in for the plugin host's game API: a ground object
package net.runelite.api;

public interface GroundObject extends TileObject
{
}
