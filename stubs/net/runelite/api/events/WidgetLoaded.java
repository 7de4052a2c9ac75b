// Stand-in for the plugin host's game API: event, an interface group loaded
package net.runelite.api.events;

public class WidgetLoaded
{
	private int groupId;

	public int getGroupId()
	{
		return groupId;
	}

	public void setGroupId(int groupId)
	{
		this.groupId = groupId;
	}
}
