/*
 * Routes draw to the registered renderer; draw throws NullPointerException while current is null,
 * so a renderer must be registered first.
 */
package unnamed;

/**
 * Stand-in for the client's entity overlay renderer: whoever draws registers itself as current.
 */
public abstract class OverlayRenderer {
	static OverlayRenderer current;

	abstract void drawOverlay(Defaults defaults, EntityEntry entry, Object frame);

	static void draw(Defaults defaults, EntityEntry entry, Object frame) {
		current.drawOverlay(defaults, entry, frame);
	}
}
