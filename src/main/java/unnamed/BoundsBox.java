/*
 * Precomputes, at construction, where a rectangle's centre and four corners land in each of 16
 * orientations, so later lookups are plain array reads by orientation and corner. The coordinate
 * arrays are filled once and never changed afterwards.
 */
package unnamed;

/**
 * The footprint of a world entity, precomputed for 16 orientations; PooledQuad places it in the world.
 */
public class BoundsBox {
	static final int ORIENTATIONS = 16;
	/**
	 * Read through PooledQuad, whose tag decodes as tag * -1572357859.
	 */
	int tag;
	int altTag;
	final int[] originX = new int[ORIENTATIONS];
	final int[] originY = new int[ORIENTATIONS];
	final int[][] cornersX = new int[ORIENTATIONS][4];
	final int[][] cornersY = new int[ORIENTATIONS][4];

	/**
	 * A width by height box centred on (x, y), turned to each of the 16 orientations (a step is
	 * 2048 / 16 units of angle, counter-clockwise). Corners are in grid order: 0 (-w/2, -h/2), 1
	 * (+w/2, -h/2), 2 (-w/2, +h/2), 3 (+w/2, +h/2), all rounded.
	 */
	BoundsBox(int width, int height, int x, int y) {
		for (int orientation = 0; orientation < ORIENTATIONS; orientation++) {
			// Each orientation is a 22.5 degree step, so orientation 4 is a quarter turn, with cos
			// 0 and sin 1.
			double angle = orientation * Math.PI * 2.0D / ORIENTATIONS;
			double cos = Math.cos(angle);
			double sin = Math.sin(angle);
			// The origin is (x, y) itself turned about (0, 0), so at orientation 4 the point (10,
			// 0) lands at (0, 10).
			this.originX[orientation] = (int) Math.round(x * cos - y * sin);
			this.originY[orientation] = (int) Math.round(x * sin + y * cos);
			for (int corner = 0; corner < 4; corner++) {
				// Bit 0 of corner picks the x side and bit 1 the y side, so corner 3 is the (+w/2,
				// +h/2) corner; odd sizes give half-unit corners, which Math.round settles after
				// the rotation.
				double cx = x + ((corner & 1) == 0 ? -width : width) / 2.0D;
				double cy = y + ((corner & 2) == 0 ? -height : height) / 2.0D;
				this.cornersX[orientation][corner] = (int) Math.round(cx * cos - cy * sin);
				this.cornersY[orientation][corner] = (int) Math.round(cx * sin + cy * cos);
			}
		}
	}

	/**
	 * The accessors index the tables directly: orientation must lie in 0 to 15, and corner in 0 to
	 * 3, or an ArrayIndexOutOfBoundsException is thrown; guard takes no part.
	 */
	int originXOffset(int orientation, int guard) {
		return this.originX[orientation];
	}

	int originYOffset(int orientation, int guard) {
		return this.originY[orientation];
	}

	int cornerX(int orientation, int corner, int guard) {
		return this.cornersX[orientation][corner];
	}

	int cornerY(int orientation, int corner, int guard) {
		return this.cornersY[orientation][corner];
	}
}
