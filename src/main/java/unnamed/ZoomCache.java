package unnamed;

import java.util.HashMap;

/**
 * The region images drawn at one zoom level (level pixels a tile), by region.
 */
public class ZoomCache {
	final int level;
	int regionSize;
	final HashMap<Long, int[]> images = new HashMap<>();

	ZoomCache(int level) {
		this.level = level;
	}

	void initialize(int guard) {
		this.regionSize = 64 * this.level;
		this.images.clear();
	}

	void prepare(int guard) {
		this.initialize(guard);
	}
}
