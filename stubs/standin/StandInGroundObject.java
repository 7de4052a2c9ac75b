// Stand-in for the plugin host's game client: a ground object
package standin;

import net.runelite.api.Client;
import net.runelite.api.GroundObject;
import net.runelite.api.coords.WorldPoint;

public class StandInGroundObject extends StandInTileObject implements GroundObject
{
	public StandInGroundObject(Client client, int id, WorldPoint worldLocation)
	{
		super(client, id, worldLocation);
	}
}
