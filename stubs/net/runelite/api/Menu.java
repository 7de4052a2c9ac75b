// Stand-in for the plugin host's game API: a menu, such as the sub-menu of an entry
package net.runelite.api;

public interface Menu
{
}
