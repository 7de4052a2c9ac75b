// Stand-in for the plugin host's hotkey listener: calls hotkeyPressed when the bound key is pressed.
package net.runelite.client.util;

import java.awt.event.KeyEvent;
import java.util.function.Supplier;
import net.runelite.client.config.Keybind;
import net.runelite.client.input.KeyListener;

public abstract class HotkeyListener implements KeyListener
{
	private final Supplier<Keybind> keybind;

	public HotkeyListener(Supplier<Keybind> keybind)
	{
		this.keybind = keybind;
	}

	@Override
	public void keyTyped(KeyEvent e)
	{
	}

	@Override
	public void keyPressed(KeyEvent e)
	{
		if (keybind.get().matches(e))
		{
			hotkeyPressed();
		}
	}

	@Override
	public void keyReleased(KeyEvent e)
	{
	}

	public void hotkeyPressed()
	{
	}
}
