/*
 * Abstract drawing surface; the static drawRect passes every argument unchanged to the target's
 * own drawRect.
 */
package unnamed;

/**
 * Stand-in for the client's 2D renderer: a surface that draws boxes.
 */
public abstract class Renderer {
	abstract void drawRect(int x, int y, int width, int height, int color, int alpha, int borderColor, int borderAlpha, int depth, boolean fill);

	static void drawRect(Renderer target, int x, int y, int width, int height, int color, int alpha, int borderColor, int borderAlpha, int depth, boolean fill, int guard) {
		// A null target throws NullPointerException here.
		target.drawRect(x, y, width, height, color, alpha, borderColor, borderAlpha, depth, fill);
	}
}
