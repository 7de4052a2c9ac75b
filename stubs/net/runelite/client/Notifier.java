// Stand-in for the plugin host's desktop notifier: records each message it is told.
package net.runelite.client;

import java.util.ArrayList;
import java.util.List;
import javax.inject.Singleton;

@Singleton
public class Notifier
{
	private final List<String> messages = new ArrayList<>();

	public void notify(String message)
	{
		// Only keeps the message, whereas RuneLite's notifier alerts the desktop as configured.
		messages.add(message);
	}

	public List<String> getMessages()
	{
		return messages;
	}
}
