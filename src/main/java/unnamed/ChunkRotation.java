/*
 * Maps tile x coordinates inside an 8x8 chunk under rotation.
 */
package unnamed;

/**
 * Turns a tile of an 8x8 chunk by quarter turns clockwise (y with FrameCache.rotateY).
 */
public class ChunkRotation {
	/**
	 * The x offset of local tile (x, y) after rotation quarter turns.
	 */
	static int rotateX(int x, int y, int rotation, byte guard) {
		rotation &= 3;
		// Masking by 3 makes 5 act like 1 and -1 like 3. For (2, 6), rotation 1 gives x 6,
		// rotation 2 gives 5 and rotation 3 gives 1.
		return rotation == 0 ? x : rotation == 1 ? y : rotation == 2 ? 7 - x : 7 - y;
	}
}
