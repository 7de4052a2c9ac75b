// Stand-in for the plugin host's game client: an object definition, optionally morphing into an impostor
package standin;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.ObjectComposition;

@Getter
@Setter
public class StandInObjectComposition implements ObjectComposition
{
	private final String name;
	private final String[] actions;
	private int[] impostorIds;
	private ObjectComposition impostor;

	public StandInObjectComposition(String name, String... actions)
	{
		this.name = name;
		this.actions = actions;
	}
}
