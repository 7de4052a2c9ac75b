// Stand-in for the plugin host's game client: a game object
package standin;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Point;
import net.runelite.api.coords.WorldPoint;

public class StandInGameObject extends StandInTileObject implements GameObject
{
	public StandInGameObject(Client client, int id, WorldPoint worldLocation)
	{
		super(client, id, worldLocation);
	}

	/** The scene tile of its south-west corner (objects here cover one tile). */
	@Override
	public Point getSceneMinLocation()
	{
		return new Point(getWorldLocation().getX() - getClient().getBaseX(), getWorldLocation().getY() - getClient().getBaseY());
	}
}
