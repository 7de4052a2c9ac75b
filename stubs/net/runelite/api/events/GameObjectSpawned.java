// Stand-in for the plugin host's game API: event, a game object appeared
package net.runelite.api.events;

import net.runelite.api.GameObject;

public class GameObjectSpawned
{
	private final GameObject gameObject;

	public GameObjectSpawned(GameObject gameObject)
	{
		this.gameObject = gameObject;
	}

	public GameObject getGameObject()
	{
		return gameObject;
	}
}
