// Stand-in for the plugin host's game client: a wall object
package standin;

import net.runelite.api.Client;
import net.runelite.api.WallObject;
import net.runelite.api.coords.WorldPoint;

public class StandInWallObject extends StandInTileObject implements WallObject
{
	public StandInWallObject(Client client, int id, WorldPoint worldLocation)
	{
		super(client, id, worldLocation);
	}
}
