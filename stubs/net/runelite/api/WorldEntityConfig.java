// Stand-in for the plugin host's game API: the definition of a world entity (a ship and the like)
package net.runelite.api;

public interface WorldEntityConfig
{
	int getId();

	int getCategory();

	int getBoundsX();

	int getBoundsY();

	int getBoundsWidth();

	int getBoundsHeight();
}
