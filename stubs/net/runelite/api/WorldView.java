// Stand-in for the plugin host's game API: the loaded part of the world
package net.runelite.api;

public interface WorldView
{
	Scene getScene();

	int getBaseX();

	int getBaseY();
}
