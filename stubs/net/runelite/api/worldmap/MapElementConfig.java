// Stand-in for the plugin host's game API: the definition of a world map element
package net.runelite.api.worldmap;

public interface MapElementConfig
{
	int getCategory();

	/** The element's icon, or its alternate icon. */
	Object getMapIcon(boolean alternate);
}
