// Stand-in for the plugin host's game API: objects kept under int keys, such as the item containers by id
package net.runelite.api;

public interface ObjectMap<T>
{
	/** The object under the key, or null. */
	T get(int key);
}
