// Stand-in for the plugin host's plugin manager: keeps the plugins the host has started.
package net.runelite.client.plugins;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import javax.inject.Singleton;

@Singleton
public class PluginManager
{
	private final List<Plugin> plugins = new ArrayList<>();

	public Collection<Plugin> getPlugins()
	{
		return plugins;
	}

	public void add(Plugin plugin)
	{
		plugins.add(plugin);
	}

	public void remove(Plugin plugin)
	{
		plugins.remove(plugin);
	}
}
