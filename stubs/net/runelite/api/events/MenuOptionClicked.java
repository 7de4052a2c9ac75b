// Stand-in for the plugin host's game API: event, a menu entry was clicked
package net.runelite.api.events;

public class MenuOptionClicked
{
	private final int id;
	private final String menuOption;

	public MenuOptionClicked(int id, String menuOption)
	{
		this.id = id;
		this.menuOption = menuOption;
	}

	public int getId()
	{
		return id;
	}

	public String getMenuOption()
	{
		return menuOption;
	}
}
