// Stand-in for the plugin host's game API: event, an interface component dragged past its dead zone
package net.runelite.api.events;

public class WidgetDrag
{
}
