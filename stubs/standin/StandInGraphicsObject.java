// Stand-in for the plugin host's game client: a spot animation at a scene location
package standin;

import lombok.Getter;
import net.runelite.api.GraphicsObject;
import net.runelite.api.coords.LocalPoint;

@Getter
public class StandInGraphicsObject implements GraphicsObject
{
	private final int id;
	private final LocalPoint location;

	public StandInGraphicsObject(int id, LocalPoint location)
	{
		this.id = id;
		this.location = location;
	}
}
