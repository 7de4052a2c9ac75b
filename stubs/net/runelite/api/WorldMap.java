// Stand-in for the plugin host's game API: the world map interface
package net.runelite.api;

public interface WorldMap
{
	/** Pixels per map tile. */
	float getWorldMapZoom();
}
