// Stand-in for the plugin host's game API: packed component ids (group << 16 | child)
package net.runelite.api.widgets;

public final class ComponentID
{
	public static final int INVENTORY_CONTAINER = 149 << 16;

	private ComponentID()
	{
	}
}
