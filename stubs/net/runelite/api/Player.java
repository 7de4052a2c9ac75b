// Stand-in for the plugin host's game API: a player
package net.runelite.api;

public interface Player extends Actor
{
}
