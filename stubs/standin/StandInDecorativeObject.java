// Stand-in for the plugin host's game client: a decorative object
package standin;

import net.runelite.api.Client;
import net.runelite.api.DecorativeObject;
import net.runelite.api.coords.WorldPoint;

public class StandInDecorativeObject extends StandInTileObject implements DecorativeObject
{
	public StandInDecorativeObject(Client client, int id, WorldPoint worldLocation)
	{
		super(client, id, worldLocation);
	}
}
