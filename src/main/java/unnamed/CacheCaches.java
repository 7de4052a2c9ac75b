/*
 * Holds four shared HashMaps, one per cache kind, created once at class load and never replaced.
 */
package unnamed;

import java.util.HashMap;

/**
 * The caches CacheManager.flushAllCaches empties.
 */
public class CacheCaches {
	static final HashMap modelCaches = new HashMap();
	static final HashMap spriteCaches = new HashMap();
	static final HashMap tableCache = new HashMap();
	static final HashMap flagCache = new HashMap();
}
