// Stand-in for the plugin host's game API: event, an entry was added to the right-click menu
package net.runelite.api.events;

public class MenuEntryAdded
{
	private final String option;
	private final String target;
	private final int actionParam0;
	private final int actionParam1;

	public MenuEntryAdded(String option, String target, int actionParam0, int actionParam1)
	{
		this.option = option;
		this.target = target;
		this.actionParam0 = actionParam0;
		this.actionParam1 = actionParam1;
	}

	public String getOption()
	{
		return option;
	}

	public String getTarget()
	{
		return target;
	}

	public int getActionParam0()
	{
		return actionParam0;
	}

	public int getActionParam1()
	{
		return actionParam1;
	}
}
