// Stand-in for the plugin host's game API: an entity that carries its own world view, such as a ship
package net.runelite.api;

public interface WorldEntity
{
}
