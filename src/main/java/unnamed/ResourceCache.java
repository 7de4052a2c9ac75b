/*
 * Holds the one shared LRU cache in a static field, which is null until it is set.
 */
package unnamed;

/**
 * The shared resource cache; dropped when the client resets its caches.
 */
public class ResourceCache {
	static LruCache cache;
}
