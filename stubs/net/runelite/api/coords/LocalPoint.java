// Stand-in for the plugin host's game API: a position in the loaded scene, 128 units per tile
package net.runelite.api.coords;

import net.runelite.api.Client;
import net.runelite.api.WorldView;

public final class LocalPoint
{
	/** Tiles per side of the loaded scene. */
	public static final int SCENE_SIZE = 104;
	private static final int TILE = 128;

	private final int x;
	private final int y;

	public LocalPoint(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public static LocalPoint fromWorld(Client client, WorldPoint world)
	{
		// The world point's plane is ignored here; RuneLite returns null when it differs from the
		// client's plane.
		return world == null ? null : fromWorld(client, world.getX(), world.getY());
	}

	public static LocalPoint fromWorld(Client client, int x, int y)
	{
		return fromScene(x - client.getBaseX(), y - client.getBaseY());
	}

	public static LocalPoint fromWorld(WorldView view, WorldPoint world)
	{
		return world == null ? null : fromScene(world.getX() - view.getBaseX(), world.getY() - view.getBaseY());
	}

	/** The centre of a scene tile, or null when the tile lies outside the scene. */
	private static LocalPoint fromScene(int sceneX, int sceneY)
	{
		if (sceneX < 0 || sceneY < 0 || sceneX >= SCENE_SIZE || sceneY >= SCENE_SIZE)
		{
			return null;
		}
		return new LocalPoint(sceneX * TILE + TILE / 2, sceneY * TILE + TILE / 2);
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getSceneX()
	{
		return x >> 7;
	}

	public int getSceneY()
	{
		return y >> 7;
	}

	/** Straight-line distance in local units. */
	public int distanceTo(LocalPoint other)
	{
		return (int) Math.hypot(other.x - x, other.y - y);
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof LocalPoint && ((LocalPoint) o).x == x && ((LocalPoint) o).y == y;
	}

	@Override
	public int hashCode()
	{
		return x * 31 + y;
	}

	@Override
	public String toString()
	{
		return "LocalPoint(x=" + x + ", y=" + y + ")";
	}
}
