// Stand-in for the external shortest-path library: the collision data a search reads, copied from the
// stand-in client's loaded scene (the library's own world map is not here, so tiles outside it count as open)
package com.shortestpath.pathfinder;

import net.runelite.api.Client;
import net.runelite.api.CollisionData;

public class PathfinderConfig
{
	/** Full-tile blocks: object, floor decoration, blocked floor. */
	private static final int BLOCKED = 0x240100;
	private static final int WALL_NORTH = 0x2;
	private static final int WALL_EAST = 0x8;
	private static final int WALL_SOUTH = 0x20;
	private static final int WALL_WEST = 0x80;

	private final Client client;
	private volatile Snapshot snapshot = new Snapshot(0, 0, new int[0][][]);

	public PathfinderConfig(Client client)
	{
		this.client = client;
		refresh();
	}

	/** Copies the client's collision flags and scene base; call it on the client thread. */
	public void refresh()
	{
		CollisionData[] maps = client.getCollisionMaps();
		int[][][] flags = new int[maps == null ? 0 : maps.length][][];
		for (int plane = 0; plane < flags.length; plane++)
		{
			int[][] f = maps[plane] == null ? null : maps[plane].getFlags();
			if (f != null)
			{
				flags[plane] = new int[f.length][];
				for (int x = 0; x < f.length; x++)
				{
					flags[plane][x] = f[x].clone();
				}
			}
		}
		snapshot = new Snapshot(client.getBaseX(), client.getBaseY(), flags);
	}

	/** Whether one step of (dx, dy), each -1..1, may leave the tile (x, y): the same wall and corner rules as the scene search. */
	boolean canMove(int x, int y, int plane, int dx, int dy)
	{
		Snapshot s = snapshot;
		int dest = s.flags(x + dx, y + dy, plane);
		if ((dest & BLOCKED) != 0
			|| dy == 1 && (dest & WALL_SOUTH) != 0 || dy == -1 && (dest & WALL_NORTH) != 0
			|| dx == 1 && (dest & WALL_WEST) != 0 || dx == -1 && (dest & WALL_EAST) != 0)
		{
			return false;
		}
		if (dx != 0 && dy != 0)
		{
			int side = s.flags(x + dx, y, plane);
			if ((side & BLOCKED) != 0 || dx == 1 && (side & WALL_WEST) != 0 || dx == -1 && (side & WALL_EAST) != 0)
			{
				return false;
			}
			side = s.flags(x, y + dy, plane);
			if ((side & BLOCKED) != 0 || dy == 1 && (side & WALL_SOUTH) != 0 || dy == -1 && (side & WALL_NORTH) != 0)
			{
				return false;
			}
		}
		return true;
	}

	private static final class Snapshot
	{
		final int baseX;
		final int baseY;
		final int[][][] flags;

		Snapshot(int baseX, int baseY, int[][][] flags)
		{
			this.baseX = baseX;
			this.baseY = baseY;
			this.flags = flags;
		}

		/** The flags of a world tile, 0 (open) where the scene holds none. */
		int flags(int x, int y, int plane)
		{
			int sx = x - baseX;
			int sy = y - baseY;
			if (plane < 0 || plane >= flags.length || flags[plane] == null
				|| sx < 0 || sx >= flags[plane].length || sy < 0 || sy >= flags[plane][sx].length)
			{
				return 0;
			}
			return flags[plane][sx][sy];
		}
	}
}
