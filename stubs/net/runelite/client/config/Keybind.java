// Stand-in for the plugin host's key binding value.
package net.runelite.client.config;

import java.awt.event.KeyEvent;

public class Keybind
{
	public static final Keybind NOT_SET = new Keybind(KeyEvent.VK_UNDEFINED, 0);

	private final int keyCode;
	private final int modifiers;

	public Keybind(int keyCode, int modifiers)
	{
		this.keyCode = keyCode;
		this.modifiers = modifiers;
	}

	public boolean matches(KeyEvent e)
	{
		return keyCode != KeyEvent.VK_UNDEFINED && e.getKeyCode() == keyCode && e.getModifiersEx() == modifiers;
	}

	@Override
	public String toString()
	{
		// RuneLite's Keybind prints a readable name such as Ctrl+K, not this stored code:modifiers
		// form.
		return keyCode + ":" + modifiers;
	}

	static Keybind parse(String value)
	{
		String[] parts = value.split(":");
		return new Keybind(Integer.parseInt(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
	}
}
