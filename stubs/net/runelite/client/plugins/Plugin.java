// Stand-in for the plugin host's plugin base class: a Guice module whose @Provides methods the host reads.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

public abstract class Plugin implements Module
{
	@Override
	public void configure(Binder binder)
	{
	}

	protected void startUp() throws Exception
	{
	}

	protected void shutDown() throws Exception
	{
	}

	public String getName()
	{
		PluginDescriptor d = getClass().getAnnotation(PluginDescriptor.class);
		return d != null ? d.name() : getClass().getSimpleName();
	}
}
