// Stand-in for the plugin host's game API: the hooks through which the client posts events
package net.runelite.api.hooks;

public interface Callbacks
{
	void post(Object event);
}
