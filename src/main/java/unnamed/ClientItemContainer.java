/*
 * Adapts a fixed item array to the host's ItemContainer interface by slot index.
 */
package unnamed;

import net.runelite.api.Item;
import net.runelite.api.ItemContainer;

/**
 * An item container of the client (inventory, equipment, bank) as the host sees it: its items by slot.
 */
public class ClientItemContainer implements ItemContainer {
	final Item[] items;

	public ClientItemContainer(Item[] items) {
		this.items = items;
	}

	@Override
	public Item[] getItems() {
		return items;
	}

	@Override
	public Item getItem(int slot) {
		// An empty slot holds an item with id -1 and reads as null, as does any index outside the
		// array; getItems returns the array unfiltered.
		return slot >= 0 && slot < items.length && items[slot].getId() != -1 ? items[slot] : null;
	}
}
