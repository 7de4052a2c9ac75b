package com.remote;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import net.runelite.client.Notifier;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;

/**
 * Stand-in for the suite's remote control: it keeps the bots that register with it, pauses and
 * resumes them by name, and passes their alerts to the host's notifier. No transport to a remote
 * end is in the project.
 */
@PluginDescriptor(
	name = "aRemote",
	description = "Pause and resume the bots, and hear their alerts",
	hidden = true,
	tags = {"remote", "alert", "pause"}
)
public class RemotePlugin extends Plugin
{
	@Inject private Notifier notifier;

	private final Map<String, RemoteControllable> controllables = new LinkedHashMap<>();

	@Override
	protected void shutDown()
	{
		controllables.clear();
	}

	public void register(RemoteControllable controllable)
	{
		controllables.put(controllable.remoteName(), controllable);
	}

	public void unregister(RemoteControllable controllable)
	{
		controllables.remove(controllable.remoteName(), controllable);
	}

	/** Pauses the bot registered under the name; false when there is none. */
	public boolean pause(String name)
	{
		RemoteControllable c = controllables.get(name);
		if (c == null) return false;
		c.remotePause();
		return true;
	}

	/** Resumes the bot registered under the name; false when there is none. */
	public boolean resume(String name)
	{
		RemoteControllable c = controllables.get(name);
		if (c == null) return false;
		c.remoteResume();
		return true;
	}

	/** An alert from a bot; the key names the kind of alert (FishPlugin: "err:" and the error). */
	public void alert(String source, String key, String message)
	{
		notifier.notify(source + ": " + message);
	}
}
