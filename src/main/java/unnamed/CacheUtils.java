/*
 * Empties any map it is given, keeping the map instance itself, so existing references to that map
 * see it empty.
 */
package unnamed;

import java.util.Map;

/**
 * Empties a shared cache.
 */
public class CacheUtils {
	static void clear(Map cache) {
		cache.clear();
	}
}
