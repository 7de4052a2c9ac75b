// Stand-in for the plugin host's game API: a decorative object
package net.runelite.api;

public interface DecorativeObject extends TileObject
{
}
