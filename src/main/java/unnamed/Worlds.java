package unnamed;

/**
 * The loaded worlds: world entities by id.
 */
public class Worlds {
	static Worlds current;
	java.util.Map holders = new java.util.HashMap();
	WorldHandler handler = new WorldHandler();
	/**
	 * The top-level world view, and the view whose world entities path costs are read from.
	 */
	static FrameCache topLevelView;
	static FrameCache activeCache;
}
