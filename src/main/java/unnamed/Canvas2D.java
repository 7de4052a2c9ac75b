/*
 * Keeps all drawing state in static fields shared by every caller: the pixel array, its size and a
 * clip box. A pixel is addressed as x + y * width. Both drawing methods test against the clip box
 * rather than the surface edges, so setClip must run after pixels, width and height are set.
 */
package unnamed;

/**
 * Stand-in for the client's 2D software raster: an int[] of RGB pixels, width wide and height
 * tall, with a clip box every drawing call keeps inside.
 */
public class Canvas2D {
	static int[] pixels;
	static int width;
	static int height;
	static int clipLeft;
	static int clipTop;
	static int clipRight;
	static int clipBottom;

	/**
	 * Clips drawing to left <= x < right and top <= y < bottom, within the surface.
	 */
	static void setClip(int left, int top, int right, int bottom) {
		// Only clamps to the surface, so a right below left leaves an empty clip box, which the
		// drawing loops then skip.
		clipLeft = Math.max(0, left);
		clipTop = Math.max(0, top);
		clipRight = Math.min(width, right);
		clipBottom = Math.min(height, bottom);
	}

	static void fillRect(int x, int y, int w, int h, int color) {
		// The loop bounds are the overlap of the rectangle and the clip box, so a rectangle
		// entirely outside it, or one with a negative w or h, draws nothing.
		for (int py = Math.max(y, clipTop); py < Math.min(y + h, clipBottom); py++) {
			for (int px = Math.max(x, clipLeft); px < Math.min(x + w, clipRight); px++) {
				pixels[px + py * width] = color;
			}
		}
	}

	/**
	 * A line from (x1, y1) to (x2, y2), both ends included.
	 */
	static void drawLine(int x1, int y1, int x2, int y2, int color) {
		int steps = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
		for (int i = 0; i <= steps; i++) {
			// Stepping along the longer axis gives one pixel per step, and integer division
			// truncates: from (0, 0) to (3, 1) the y values are 0, 0, 0, 1. When both ends
			// coincide, steps is 0 and one pixel is drawn.
			int px = steps == 0 ? x1 : x1 + (x2 - x1) * i / steps;
			int py = steps == 0 ? y1 : y1 + (y2 - y1) * i / steps;
			if (px >= clipLeft && px < clipRight && py >= clipTop && py < clipBottom) {
				pixels[px + py * width] = color;
			}
		}
	}
}
