// Stand-in for the plugin host's game API: event, one client cycle ran
package net.runelite.api.events;

public class ClientTick
{
}
