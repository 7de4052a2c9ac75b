// Stand-in for the plugin host's key manager: keeps the registered listeners and hands them key events.
package net.runelite.client.input;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import javax.inject.Singleton;

@Singleton
public class KeyManager
{
	private final List<KeyListener> listeners = new ArrayList<>();

	public void registerKeyListener(KeyListener listener)
	{
		listeners.add(listener);
	}

	public void unregisterKeyListener(KeyListener listener)
	{
		listeners.remove(listener);
	}

	/** Hands a key event to every listener: pressed, then released. */
	public void processKey(KeyEvent pressed, KeyEvent released)
	{
		for (KeyListener l : new ArrayList<>(listeners))
		{
			// Every listener gets the press even after one consumes it, whereas RuneLite's key
			// manager stops at a consumed event.
			l.keyPressed(pressed);
		}
		for (KeyListener l : new ArrayList<>(listeners))
		{
			l.keyReleased(released);
		}
	}
}
