// Stand-in for the plugin host's game client: the scene's tiles by [plane][sceneX][sceneY]
package standin;

import net.runelite.api.Scene;
import net.runelite.api.coords.LocalPoint;

public class StandInScene implements Scene
{
	private final StandInTile[][][] tiles = new StandInTile[4][LocalPoint.SCENE_SIZE][LocalPoint.SCENE_SIZE];

	@Override
	public StandInTile[][][] getTiles()
	{
		return tiles;
	}
}
