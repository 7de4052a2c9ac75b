// Stand-in for the plugin host's game API: event, a hitsplat landed on an actor
package net.runelite.api.events;

import net.runelite.api.Actor;
import net.runelite.api.Hitsplat;

public class HitsplatApplied
{
	private final Actor actor;
	private final Hitsplat hitsplat;

	public HitsplatApplied(Actor actor, Hitsplat hitsplat)
	{
		this.actor = actor;
		this.hitsplat = hitsplat;
	}

	public Actor getActor()
	{
		return actor;
	}

	public Hitsplat getHitsplat()
	{
		return hitsplat;
	}
}
