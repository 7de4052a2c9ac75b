/*
 * Draws by blending colours into the shared pixel array one pixel at a time, and blend checks
 * every write against the clip.
 */
package unnamed;

/**
 * The same 2D raster as Canvas2D (its pixels, size and clip, right and bottom exclusive), under
 * the name the world map uses, with the depth buffer and the calls the map draws with.
 */
public class Rasterizer extends Canvas2D {
	static int drawWidth;
	static int drawHeight;
	static float[] depthBuffer;

	static void getClip(int[] clip) {
		clip[0] = clipLeft;
		clip[1] = clipTop;
		clip[2] = clipRight;
		clip[3] = clipBottom;
	}

	static void setClip(int[] clip) {
		setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	/**
	 * Sets the clip to the given one and hands the old one back in the same array.
	 */
	static void swapClip(int[] clip) {
		// The old clip is copied aside first so the same array can carry the new clip in and the
		// old one back out.
		int[] old = new int[4];
		getClip(old);
		setClip(clip);
		System.arraycopy(old, 0, clip, 0, 4);
	}

	/**
	 * Blends the colour over one pixel at the given alpha (0 to 256) when it lies in the clip.
	 */
	static void blend(int x, int y, int colour, int alpha) {
		if (x >= clipLeft && x < clipRight && y >= clipTop && y < clipBottom) {
			int i = x + y * width;
			int under = pixels[i];
			// Red and blue are mixed together, 16 bits apart, so neither carries into the other:
			// 0xff0000 over 0x0000ff at alpha 128 gives 0x7f007f. The top byte of the result is
			// always 0.
			int rb = ((colour & 0xff00ff) * alpha + (under & 0xff00ff) * (256 - alpha)) >> 8 & 0xff00ff;
			int g = ((colour & 0xff00) * alpha + (under & 0xff00) * (256 - alpha)) >> 8 & 0xff00;
			pixels[i] = rb | g;
		}
	}

	static void fillCircleAlpha(int x, int y, int radius, int colour, int alpha) {
		for (int dy = -radius; dy <= radius; dy++) {
			for (int dx = -radius; dx <= radius; dx++) {
				// At radius 0 only the centre pixel passes this test.
				if (dx * dx + dy * dy <= radius * radius) {
					blend(x + dx, y + dy, colour, alpha);
				}
			}
		}
	}

	/**
	 * The circle's edge only: the points at the radius, rounded.
	 */
	static void drawCircleAlpha(int x, int y, int radius, int colour, int alpha) {
		for (int dy = -radius; dy <= radius; dy++) {
			for (int dx = -radius; dx <= radius; dx++) {
				int d = dx * dx + dy * dy;
				// Keeps only points with (radius-1)^2 < d <= radius^2: at radius 3, (2,1) with d 5
				// is drawn and (2,0) with d 4 is not; radius 0 draws nothing.
				if (d <= radius * radius && d > (radius - 1) * (radius - 1)) {
					blend(x + dx, y + dy, colour, alpha);
				}
			}
		}
	}
}
