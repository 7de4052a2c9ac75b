// Stand-in for the plugin host's game API: event, an interface group closed
package net.runelite.api.events;

public class WidgetClosed
{
	private final int groupId;
	private final int modalMode;
	private final boolean unload;

	public WidgetClosed(int groupId, int modalMode, boolean unload)
	{
		this.groupId = groupId;
		this.modalMode = modalMode;
		this.unload = unload;
	}

	public int getGroupId()
	{
		return groupId;
	}

	public boolean isUnload()
	{
		return unload;
	}
}
