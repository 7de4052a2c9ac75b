// Stand-in for the plugin host's game API: an NPC's definition
package net.runelite.api;

public interface NPCComposition
{
	int getSize();
}
