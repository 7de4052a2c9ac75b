// Stand-in for the plugin host's key listener type.
package net.runelite.client.input;

public interface KeyListener extends java.awt.event.KeyListener
{
}
