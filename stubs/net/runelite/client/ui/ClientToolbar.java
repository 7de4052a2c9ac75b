// Stand-in for the plugin host's toolbar: keeps the navigation buttons it is given.
package net.runelite.client.ui;

import java.util.ArrayList;
import java.util.List;
import javax.inject.Singleton;

@Singleton
public class ClientToolbar
{
	private final List<NavigationButton> buttons = new ArrayList<>();

	public void addNavigation(NavigationButton button)
	{
		buttons.add(button);
	}

	public void removeNavigation(NavigationButton button)
	{
		buttons.remove(button);
	}

	public List<NavigationButton> getButtons()
	{
		return buttons;
	}
}
