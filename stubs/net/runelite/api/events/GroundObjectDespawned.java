// Stand-in for the plugin host's game API: event, a ground object left
package net.runelite.api.events;

import net.runelite.api.GroundObject;

public class GroundObjectDespawned
{
	private final GroundObject groundObject;

	public GroundObjectDespawned(GroundObject groundObject)
	{
		this.groundObject = groundObject;
	}

	public GroundObject getGroundObject()
	{
		return groundObject;
	}
}
