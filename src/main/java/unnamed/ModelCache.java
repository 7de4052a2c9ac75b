package unnamed;

/**
 * The shared model cache; dropped when the client resets its caches.
 */
public class ModelCache {
	static LruCache cache;
}
