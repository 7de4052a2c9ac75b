package unnamed;

/**
 * The part of a world map's region grid in view: first column (read with 1522591809) and row (read
 * with 1488165319), and how many of each (read with -710373919 and 2053120147).
 */
public class VisibleBounds {
	final WorldMapRendererImpl renderer;
	int startX;
	int startY;
	int width;
	int height;

	VisibleBounds(WorldMapRendererImpl renderer) {
		this.renderer = renderer;
	}
}
