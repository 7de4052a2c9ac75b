package unnamed;

/**
 * The type of a world view's world, kept per view id by WorldViewManager.
 */
public enum WorldType {
	DEFAULT;
}
