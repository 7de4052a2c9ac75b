// Stand-in for the plugin host's game API: packed component id helpers
package net.runelite.api.widgets;

public class WidgetUtil
{
	/** The interface (group) id of a packed component id: its upper 16 bits. */
	public static int componentToInterface(int componentId)
	{
		return componentId >>> 16;
	}
}
