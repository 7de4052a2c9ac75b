/*
 * Supplies a single static bounds check to run before data is written into a grid.
 */
package unnamed;

/**
 * Checks on writing a block of data into a grid.
 */
public class BufferOps {
	/**
	 * Whether there is data to write and (x, y) lies in the grid, whose largest column and row are
	 * maxX and maxY.
	 */
	static boolean tryWrite(byte[] data, int x, int y, int maxX, int maxY, byte guard) {
		// maxX and maxY are inclusive, so x equal to maxX passes.
		return data != null && x >= 0 && y >= 0 && x <= maxX && y <= maxY;
	}
}
