// Stand-in for the plugin host's game API: a set of objects each under an index, such as a world view's NPCs
package net.runelite.api;

public interface IndexedObjectSet<T> extends Iterable<T>
{
	T byIndex(int index);
}
