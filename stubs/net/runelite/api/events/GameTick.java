// Stand-in for the plugin host's game API: event, one game tick passed
package net.runelite.api.events;

public class GameTick
{
}
