// Stand-in for the plugin host's game client: an item definition
package standin;

import lombok.Getter;
import net.runelite.api.ItemComposition;

@Getter
public class StandInItemComposition implements ItemComposition
{
	private final String name;
	private final String[] inventoryActions;
	@lombok.Setter
	private int shiftClickActionIndex = -1;

	public StandInItemComposition(String name, String... inventoryActions)
	{
		this.name = name;
		this.inventoryActions = inventoryActions;
	}
}
