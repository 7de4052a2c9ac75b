// Stand-in for the plugin host's game API: event, a world entity left
package net.runelite.api.events;

import net.runelite.api.WorldEntity;

public class WorldEntityDespawned
{
	private final WorldEntity worldEntity;

	public WorldEntityDespawned(WorldEntity worldEntity)
	{
		this.worldEntity = worldEntity;
	}

	public WorldEntity getWorldEntity()
	{
		return worldEntity;
	}
}
