// Stand-in for the plugin host's game client: the loaded scene with its base tile and plane
package standin;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.WorldView;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class StandInWorldView implements WorldView
{
	private StandInScene scene = new StandInScene();
	private int baseX;
	private int baseY;
	private int plane;

	/** The tile at a world point, created on first use; null when the point lies outside the scene. */
	public StandInTile tile(WorldPoint world)
	{
		int sx = world.getX() - baseX;
		int sy = world.getY() - baseY;
		if (sx < 0 || sy < 0 || sx >= LocalPoint.SCENE_SIZE || sy >= LocalPoint.SCENE_SIZE)
		{
			return null;
		}
		StandInTile[][] plane = scene.getTiles()[world.getPlane()];
		if (plane[sx][sy] == null)
		{
			plane[sx][sy] = new StandInTile(world);
		}
		return plane[sx][sy];
	}
}
