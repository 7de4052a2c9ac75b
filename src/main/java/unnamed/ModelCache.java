/*
 * Holds the one shared LruCache, plus static readers of a SpriteDrawer area's region bounds.
 */
package unnamed;

/**
 * The shared model cache; dropped when the client resets its caches.
 */
public class ModelCache {
	/**
	 * Static, so every caller shares this one instance; it stays null until assigned.
	 */
	static LruCache cache;

	/**
	 * The extent of a loaded world map area, in regions.
	 */
	static int getMinRegionX(SpriteDrawer area, int guard) {
		return area.minRegionX;
	}

	static int getMinRegionY(SpriteDrawer area, byte guard) {
		return area.minRegionY;
	}

	static int getMaxRegionY(SpriteDrawer area, int guard) {
		return area.maxRegionY;
	}
}
