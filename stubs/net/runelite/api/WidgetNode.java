// Stand-in for the plugin host's game API: an interface opened inside a component
package net.runelite.api;

public interface WidgetNode
{
	int getId();

	int getModalMode();
}
