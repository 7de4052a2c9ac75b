// Stand-in for the plugin host's game API: a deque of client nodes
package net.runelite.api;

public interface Deque<T> extends Iterable<T>
{
	void addLast(T item);

	void clear();
}
