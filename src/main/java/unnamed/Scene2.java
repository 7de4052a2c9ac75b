/*
 * RegionLoader writes corner heights into this scene. isValidTile bounds-checks all four corners
 * of a tile, and isPointVisible tests a point against the draw window, which starts out covering
 * everything from 0 up.
 */
package unnamed;

/**
 * The scene a TileDrawer draws from: tile corner heights by [plane][x][y], and the part of the
 * scene drawn this frame (in scene units, 128 a tile), which the renderer sets.
 */
public class Scene2 {
	int[][][] heights;
	int drawMinX;
	int drawMinZ;
	/**
	 * Until the renderer sets a window, the maxima stay at Integer.MAX_VALUE, so every point with
	 * non-negative x and z counts as visible.
	 */
	int drawMaxX = Integer.MAX_VALUE;
	int drawMaxZ = Integer.MAX_VALUE;

	/**
	 * Sets every corner of the plane back to height 0.
	 */
	void initialize(int plane) {
		// A plane index out of range throws ArrayIndexOutOfBoundsException.
		for (int[] column : this.heights[plane]) {
			java.util.Arrays.fill(column, 0);
		}
	}

	/**
	 * A tile whose far corners (x + 1, y + 1) are held too.
	 */
	boolean isValidTile(int plane, int x, int y) {
		return plane >= 0 && plane < this.heights.length && x >= 0 && y >= 0
				&& x + 1 < this.heights[plane].length && y + 1 < this.heights[plane][x].length;
	}

	/**
	 * A point inside the drawn part of the scene; height does not matter.
	 */
	boolean isPointVisible(int x, int y, int z) {
		return x >= this.drawMinX && x < this.drawMaxX && z >= this.drawMinZ && z < this.drawMaxZ;
	}
}
