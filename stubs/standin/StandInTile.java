// Stand-in for the plugin host's game client: a tile and the objects on it
package standin;

import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;
import net.runelite.api.DecorativeObject;
import net.runelite.api.GameObject;
import net.runelite.api.GroundObject;
import net.runelite.api.Tile;
import net.runelite.api.WallObject;
import net.runelite.api.coords.WorldPoint;

/**
 * getGameObjects returns just the added objects, without the null slots RuneLite tiles can hold.
 */
@Getter
@Setter
public class StandInTile implements Tile
{
	private final WorldPoint worldLocation;
	private final List<GameObject> gameObjects = new ArrayList<>();
	private WallObject wallObject;
	private DecorativeObject decorativeObject;
	private GroundObject groundObject;

	public StandInTile(WorldPoint worldLocation)
	{
		this.worldLocation = worldLocation;
	}

	public void addGameObject(GameObject object)
	{
		gameObjects.add(object);
	}

	@Override
	public GameObject[] getGameObjects()
	{
		return gameObjects.toArray(new GameObject[0]);
	}
}
