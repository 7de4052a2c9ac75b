// Stand-in for the plugin host's game client: a projectile (identity equality, as plugins key sets on it)
package standin;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.Actor;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;

@Getter
@Setter
public class StandInProjectile implements Projectile
{
	private final int id;
	private Actor interacting;
	private LocalPoint target;
	private int startCycle;
	private int endCycle;
	private int remainingCycles;
	private int startHeight;
	private int endHeight;

	public StandInProjectile(int id)
	{
		this.id = id;
	}
}
