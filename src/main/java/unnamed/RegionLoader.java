/*
 * loadTile reads one tile through readTile and stores the height only when the indices fall inside
 * the view's height array. Otherwise the bytes are still consumed, so the buffer stays aligned for
 * the next tile.
 */
package unnamed;

/**
 * Reads a map square's terrain tile by tile. A tile is a run of opcodes ended by 0: 1 is followed
 * by the tile's height byte and ends the tile, 2 to 49 carry an overlay id byte, 50 to 81 are the
 * tile's settings and larger ones its underlay.
 */
public class RegionLoader {
	/**
	 * Reads one tile; its height goes to (x, y) of the plane when the view has a scene holding that
	 * tile. A tile read for nothing passes x and y as -1.
	 */
	static void loadTile(FrameCache view, PacketBuffer buffer, int plane, int x, int y, int offsetX, int offsetY, int rotation, int guard) {
		int height = readTile(buffer);
		Scene2 scene = view.sceneData;
		// Each index is checked against the length of its own array, so short or ragged planes
		// never throw.
		if (x >= 0 && y >= 0 && scene != null && plane < scene.heights.length && x < scene.heights[plane].length
				&& y < scene.heights[plane][x].length) {
			scene.heights[plane][x][y] = height;
		}
	}

	/**
	 * Reads one tile's opcodes; the height it sets, 0 when none.
	 */
	static int readTile(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(1458974663);
			if (opcode == 0) {
				// Opcode 0 ends the tile without any height, so the result is 0.
				return 0;
			}
			if (opcode == 1) {
				return buffer.readUnsignedByte(1458974663);
			}
			// Opcodes 2 to 49 carry one extra byte, which is skipped here; larger opcodes carry
			// none, so the loop goes straight on to the next opcode.
			if (opcode <= 49) {
				buffer.readUnsignedByte(1458974663);
			}
		}
	}
}
