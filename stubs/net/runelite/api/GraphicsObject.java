// Stand-in for the plugin host's game API: a spot animation placed in the scene
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

public interface GraphicsObject
{
	int getId();

	LocalPoint getLocation();
}
