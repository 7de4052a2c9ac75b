package unnamed;

/**
 * The type a world view is created with; the top-level view is DEFAULT.
 */
public enum WorldViewType {
	DEFAULT;
}
