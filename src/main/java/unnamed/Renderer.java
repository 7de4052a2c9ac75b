package unnamed;

/**
 * Stand-in for the client's 2D renderer: whoever draws registers itself as current.
 */
public abstract class Renderer {
	static Renderer current;

	abstract void drawRect(int x, int y, int width, int height, int color, int alpha, int borderColor, int borderAlpha, int depth, boolean fill);

	/**
	 * Draws on the given target when it is a Renderer, else on the current one.
	 */
	static void drawRect(Object target, int x, int y, int width, int height, int color, int alpha, int borderColor, int borderAlpha, int depth, boolean fill, int guard) {
		Renderer renderer = target instanceof Renderer ? (Renderer) target : current;
		renderer.drawRect(x, y, width, height, color, alpha, borderColor, borderAlpha, depth, fill);
	}
}
