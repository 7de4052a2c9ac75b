/*
 * Switches the shared Rasterizer state to another buffer; restore does exactly what apply does.
 */
package unnamed;

/**
 * Points the Rasterizer at a pixel buffer; its clip becomes the whole buffer.
 */
public class RasterTarget {
	static void apply(int[] pixels, int width, int height, float[] depth) {
		Rasterizer.pixels = pixels;
		Rasterizer.width = Rasterizer.drawWidth = width;
		Rasterizer.height = Rasterizer.drawHeight = height;
		Rasterizer.depthBuffer = depth;
		// Any earlier clip is lost here, so save it first with Rasterizer.getClip if it has to be
		// put back.
		Rasterizer.setClip(new int[]{0, 0, width, height});
	}

	static void restore(int[] pixels, int width, int height, float[] depth) {
		apply(pixels, width, height, depth);
	}
}
