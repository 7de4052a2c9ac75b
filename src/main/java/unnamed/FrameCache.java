/*
 * Implements the host's WorldView over client fields. Id, base and size are stored multiplied by
 * constants and decoded on read. Each plane gets its own CollisionGrid sized width by height, and
 * worldEntities and holders name one table. unload empties every table and grid but keeps the
 * view's identity, while release only marks it. fill interpolates ground height from the scene's
 * corner heights.
 */
package unnamed;

import net.runelite.api.Scene;
import net.runelite.api.WorldView;

/**
 * A world view: its id (read with -982008075), base tile (baseX read with 1129685275, baseY with
 * -1011578259), size in tiles (sizeX read with 465364039, sizeY with -74768297), one collision grid
 * per plane, its scene and the world entities on it.
 */
public class FrameCache extends ActionDef implements WorldView {
	int id;
	int baseX;
	int baseY;
	int sizeX;
	int sizeY;
	final int depth;
	final WorldViewType type;
	CollisionGrid[] collisionMaps;
	/**
	 * The loaded scene; null until one is loaded and again after unload.
	 */
	Scene2 sceneData;
	/**
	 * The world entities on this view by index; holders is the same table.
	 */
	final IndexedList worldEntities = new IndexedList(16);
	final IndexedList holders = this.worldEntities;
	/**
	 * Set once the view is released; a released view is skipped by position look-ups until it is
	 * reinitialized.
	 */
	boolean released;

	FrameCache(int id, int width, int height, int depth, WorldViewType type) {
		// These fields are stored encoded, as the class comment lists, so a raw value written here
		// would read back wrong.
		this.id = id * 284851549;
		this.sizeX = width * 203392375;
		this.sizeY = height * 1510460263;
		this.depth = depth;
		this.type = type;
		this.collisionMaps = new CollisionGrid[depth];
		// One fresh, zeroed grid per plane; a depth of 0 leaves no grids.
		for (int z = 0; z < depth; z++) {
			this.collisionMaps[z] = new CollisionGrid(width, height);
		}
	}

	@Override
	public Scene getScene() {
		// The view's scene is sceneData, kept in the client's own form; the host's form is not built here.
		return null;
	}

	@Override
	public int getBaseX() {
		return this.baseX * 1129685275;
	}

	@Override
	public int getBaseY() {
		return this.baseY * -1011578259;
	}

	/**
	 * The NPCs on this view.
	 */
	IndexedTable npcs() {
		return this.npcs;
	}

	/**
	 * Empties the view: its scene, NPCs, players, world entities and collision flags.
	 */
	void unload(int guard) {
		this.sceneData = null;
		// npcs, players and nodes are not declared here. Their slots are nulled but the arrays are
		// kept, so the view can be refilled.
		java.util.Arrays.fill(this.npcs.slots, null);
		java.util.Arrays.fill(this.players.slots, null);
		java.util.Arrays.fill(this.nodes.slots, null);
		this.worldEntities.reset();
		for (CollisionGrid grid : this.collisionMaps) {
			// Grids are zeroed in place, not replaced, so references already held to them stay
			// valid.
			grid.clear();
		}
	}

	void detach(int guard) {
		this.unload(guard);
	}

	void release() {
		this.released = true;
	}

	void dispose() {
		// dispose only marks the view released; it does not unload its contents.
		this.release();
	}

	/**
	 * Makes a released view usable again.
	 */
	static void reinitialize(FrameCache view, int guard) {
		view.released = false;
	}

	static boolean isExcluded(FrameCache view, int guard) {
		return view.released;
	}

	/**
	 * The y offset of local tile (x, y) of an 8x8 chunk turned rotation quarter turns clockwise.
	 */
	static int rotateY(int x, int y, int rotation, int guard) {
		rotation &= 3;
		// Tile (2, 5) turned once gives 7 - 2 = 5, and turned twice gives 7 - 5 = 2. Masking with
		// 3 makes a rotation of 5 act like 1.
		return rotation == 0 ? y : rotation == 1 ? 7 - x : rotation == 2 ? 7 - y : x;
	}

	/**
	 * The ground height at local point (x, y) of the plane, 128 units a tile, blended from the
	 * four corners of its tile; 0 outside the scene or with no scene loaded.
	 */
	int fill(int x, int y, int plane, int guard) {
		// At 128 units a tile, x 300 is tile 2, with 44 units into it.
		int tileX = x >> 7;
		int tileY = y >> 7;
		// The null check comes first, so an unloaded view returns 0 before any heights are read.
		if (this.sceneData == null || !this.sceneData.isValidTile(plane, tileX, tileY)) {
			return 0;
		}
		int[][] heights = this.sceneData.heights[plane];
		int dx = x & 127;
		int dy = y & 127;
		// Blends along x on the south and north edges, then along y between them. The shift
		// applies to the whole sum because + binds tighter than >>. For example, corners 0 and 128
		// with dx 32 give 4096 >> 7 = 32.
		int south = heights[tileX][tileY] * (128 - dx) + heights[tileX + 1][tileY] * dx >> 7;
		int north = heights[tileX][tileY + 1] * (128 - dx) + heights[tileX + 1][tileY + 1] * dx >> 7;
		return south * (128 - dy) + north * dy >> 7;
	}
}
