// Stand-in for the plugin host's game API: chat message types
package net.runelite.api;

public enum ChatMessageType
{
	GAMEMESSAGE,
	SPAM,
	CONSOLE
}
