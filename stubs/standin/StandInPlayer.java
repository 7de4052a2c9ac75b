// Stand-in for the plugin host's game client: a player
package standin;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;

public class StandInPlayer extends StandInActor implements Player
{
	public StandInPlayer(Client client, String name, WorldPoint worldLocation)
	{
		super(client, name, worldLocation);
	}
}
