/*
 * Exposes an ActionDef's node collection as an indexed set of ActionDef values. Both iteration and
 * index lookup unwrap each node's action. A static test of tile visibility is also included.
 */
package unnamed;

import com.google.common.collect.Iterators;

import java.util.Iterator;

import net.runelite.api.IndexedObjectSet;

class WorldViewSet implements IndexedObjectSet<ActionDef>
{

	public final ActionDef worldViews;

	@Override
	public Iterator<ActionDef> iterator()
	{
		return Iterators.transform(worldViews.nodes.iterator(), t -> t.action);
	}

	/**
	 * A tile counts as visible only when all four corners pass isPointVisible. Each corner is
	 * inset by one unit inside the tile's 128-unit square, with its height reduced by maxHeight.
	 * For example, tile x=3 spans 384 to 511, so its corners sit at 385 and 511.
	 */
	public static boolean isTileVisible(Scene2 scene, int z, int x, int y, int maxHeight)
	{
		if (scene == null)
			scene.initialize(z);

		if (!scene.isValidTile(z, x, y))
			return false;

		var sx = x << 7;
		var sy = y << 7;

		return
				scene.isPointVisible( sx + 1, scene.heights[z][x][y] - maxHeight, sy + 1) &&
						scene.isPointVisible( sx + 128 - 1, scene.heights[z][x + 1][y] - maxHeight, sy + 1) &&
						scene.isPointVisible( sx + 128 - 1, scene.heights[z][x + 1][y + 1] - maxHeight, sy + 128 - 1) &&
						scene.isPointVisible( sx + 1, scene.heights[z][x][y + 1] - maxHeight, sy + 128 - 1);
	}

	@Override
	public ActionDef byIndex(int i)
	{
		// A missing node gives null rather than an exception.
		NodeDef node = (NodeDef) worldViews.nodes.byIndex(i);
		return node == null ? null : node.action;
	}

	public WorldViewSet(ActionDef worldViews)
	{
		this.worldViews = worldViews;
	}
}
