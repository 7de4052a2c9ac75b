// Stand-in for the plugin host's game client: an object on a tile (base of the game/wall/ground stand-ins)
package standin;

import lombok.Getter;
import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

@Getter
public abstract class StandInTileObject implements TileObject
{
	private final Client client;
	private final int id;
	private final WorldPoint worldLocation;

	protected StandInTileObject(Client client, int id, WorldPoint worldLocation)
	{
		this.client = client;
		this.id = id;
		this.worldLocation = worldLocation;
	}

	@Override
	public LocalPoint getLocalLocation()
	{
		return LocalPoint.fromWorld(client, worldLocation);
	}
}
