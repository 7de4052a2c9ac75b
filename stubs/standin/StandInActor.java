// Stand-in for the plugin host's game client: an actor whose state a run sets
package standin;

import java.awt.Graphics2D;
import java.awt.Shape;
import lombok.Getter;
import lombok.Setter;
import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public abstract class StandInActor implements Actor
{
	private final Client client;
	private String name;
	private int combatLevel;
	private int animation = -1;
	private WorldPoint worldLocation;
	private Actor interacting;
	private int healthRatio = -1;
	private int healthScale = -1;
	private boolean dead;
	private int logicalHeight = 200;

	protected StandInActor(Client client, String name, WorldPoint worldLocation)
	{
		this.client = client;
		this.name = name;
		this.worldLocation = worldLocation;
	}

	/** The centre of the actor's tile in the client's scene. */
	@Override
	public LocalPoint getLocalLocation()
	{
		return LocalPoint.fromWorld(client, worldLocation);
	}

	@Override
	public Shape getConvexHull()
	{
		// Unlike the real client, which outlines the actor's model, this stub returns the outline
		// of the actor's tile, so the hull is one tile whatever the actor's size.
		return Perspective.getCanvasTilePoly(client, getLocalLocation());
	}

	@Override
	public Point getCanvasTextLocation(Graphics2D graphics, String text, int zOffset)
	{
		return Perspective.getCanvasTextLocation(client, graphics, getLocalLocation(), text, zOffset);
	}
}
