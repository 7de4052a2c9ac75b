// Stand-in for the plugin host's game API: a non-player character
package net.runelite.api;

public interface NPC extends Actor
{
	int getId();

	int getIndex();

	NPCComposition getComposition();

	short[] getOverheadSpriteIds();
}
