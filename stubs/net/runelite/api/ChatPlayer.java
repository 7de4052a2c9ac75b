// Stand-in for the plugin host's game API: a member of a chat list
package net.runelite.api;

public interface ChatPlayer extends Nameable
{
	/** The world the player is on; 0 when offline. */
	int getWorld();
}
