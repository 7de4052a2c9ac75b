// Stand-in for the plugin host's game API: the world map's loaded area and its drawing
package net.runelite.api.worldmap;

public interface WorldMapRenderer
{
	boolean isLoaded();

	/** The loaded regions by [column][row]; null before a load. */
	WorldMapRegion[][] getMapRegions();
}
