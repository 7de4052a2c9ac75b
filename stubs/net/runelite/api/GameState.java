// Stand-in for the plugin host's game API: client states
package net.runelite.api;

public enum GameState
{
	LOADING,
	LOGGED_IN
}
