// Stand-in for the plugin host's game API: event, a projectile was aimed or moved
package net.runelite.api.events;

import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;

public class ProjectileMoved
{
	private final Projectile projectile;
	private final LocalPoint position;

	public ProjectileMoved(Projectile projectile, LocalPoint position)
	{
		this.projectile = projectile;
		this.position = position;
	}

	public Projectile getProjectile()
	{
		return projectile;
	}

	public LocalPoint getPosition()
	{
		return position;
	}
}
