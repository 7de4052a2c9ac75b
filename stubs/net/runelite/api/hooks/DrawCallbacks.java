// Stand-in for the plugin host's game API: the hooks a renderer installs to be told of scene changes
package net.runelite.api.hooks;

import net.runelite.api.WorldView;

public interface DrawCallbacks
{
	void despawnWorldView(WorldView worldView);
}
