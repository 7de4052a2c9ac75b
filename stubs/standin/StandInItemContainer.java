// Stand-in for the plugin host's game client: an item container (id -1 marks an empty slot)
package standin;

import net.runelite.api.Item;
import net.runelite.api.ItemContainer;

public class StandInItemContainer implements ItemContainer
{
	private final Item[] items;

	public StandInItemContainer(int... itemIds)
	{
		items = new Item[itemIds.length];
		for (int i = 0; i < itemIds.length; i++)
		{
			items[i] = new Item(itemIds[i]);
		}
	}

	@Override
	public Item[] getItems()
	{
		return items.clone();
	}

	@Override
	public Item getItem(int slot)
	{
		return slot < 0 || slot >= items.length || items[slot].getId() == -1 ? null : items[slot];
	}
}
