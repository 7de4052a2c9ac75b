// Stand-in for the plugin host's game API: something known by a player's name, such as a friend or a chat member
package net.runelite.api;

public interface Nameable
{
}
