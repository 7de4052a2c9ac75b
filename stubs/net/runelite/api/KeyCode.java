// Stand-in for the plugin host's game API: key codes the client reports as held
package net.runelite.api;

public final class KeyCode
{
	public static final int KC_SHIFT = 81;

	private KeyCode()
	{
	}
}
