// Stand-in for the plugin host's game client: an NPC
package standin;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.NPCComposition;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class StandInNpc extends StandInActor implements NPC
{
	private final int id;
	private int index;
	private int size = 1;
	private short[] overheadSpriteIds;

	public StandInNpc(Client client, int id, String name, WorldPoint worldLocation)
	{
		super(client, name, worldLocation);
		this.id = id;
	}

	/** A definition answering the NPC's size in tiles. */
	@Override
	public NPCComposition getComposition()
	{
		return () -> size;
	}
}
