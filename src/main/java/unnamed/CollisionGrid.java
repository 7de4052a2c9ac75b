/*
 * Keeps one plane's collision flags in a width-by-height int array behind the CollisionData
 * interface; addFlag ORs bits in and clear zeroes every column at once.
 */
package unnamed;

import net.runelite.api.CollisionData;

/**
 * One plane's collision flags of a world view, by [x][y].
 */
public class CollisionGrid implements CollisionData {
	final int[][] flags;

	CollisionGrid(int width, int height) {
		this.flags = new int[width][height];
	}

	@Override
	public int[][] getFlags() {
		return this.flags;
	}

	boolean isInside(int x, int y, int guard) {
		// x is bounded first, so flags[x] is only read once x is known to be a valid column.
		return x >= 0 && y >= 0 && x < this.flags.length && y < this.flags[x].length;
	}

	void addFlag(int x, int y, int flag, int guard) {
		this.flags[x][y] |= flag;
	}

	void clear() {
		for (int[] column : this.flags) {
			java.util.Arrays.fill(column, 0);
		}
	}
}
