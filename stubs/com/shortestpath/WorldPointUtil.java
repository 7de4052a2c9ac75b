// Stand-in for the external shortest-path library: world points packed into one int
package com.shortestpath;

import net.runelite.api.coords.WorldPoint;

public final class WorldPointUtil
{
	private WorldPointUtil()
	{
	}

	/** x in bits 0-14, y in bits 15-29, plane in bits 30-31. */
	public static int packWorldPoint(WorldPoint point)
	{
		return (point.getX() & 0x7FFF) | (point.getY() & 0x7FFF) << 15 | (point.getPlane() & 0x3) << 30;
	}

	public static WorldPoint unpackWorldPoint(int packed)
	{
		return new WorldPoint(packed & 0x7FFF, packed >>> 15 & 0x7FFF, packed >>> 30 & 0x3);
	}
}
