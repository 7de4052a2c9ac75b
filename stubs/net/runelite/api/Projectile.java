// Stand-in for the plugin host's game API: a projectile in flight
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

public interface Projectile
{
	int getId();

	Actor getInteracting();

	LocalPoint getTarget();

	int getRemainingCycles();

	int getStartCycle();

	int getEndCycle();

	int getStartHeight();

	int getEndHeight();
}
