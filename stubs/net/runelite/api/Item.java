// Stand-in for the plugin host's game API: an item in a container slot (id -1: empty slot)
package net.runelite.api;

public final class Item
{
	private final int id;

	public Item(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}
}
