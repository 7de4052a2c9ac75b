// Stand-in for the plugin host's game API: one 64 by 64 tile region of the world map
package net.runelite.api.worldmap;

public interface WorldMapRegion
{
}
