// Stand-in for the plugin host's game API: event, a world view was unloaded
package net.runelite.api.events;

import net.runelite.api.WorldView;

public class WorldViewUnloaded
{
	private final WorldView worldView;

	public WorldViewUnloaded(WorldView worldView)
	{
		this.worldView = worldView;
	}

	public WorldView getWorldView()
	{
		return worldView;
	}
}
