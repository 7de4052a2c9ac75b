package unnamed;

/**
 * Holds the surface Rect.drawRect draws on.
 */
public class Settings {
	static Renderer renderTarget;
}
