package unnamed;

/**
 * The kind of world entity a world view belongs to, kept per view id by WorldViewManager.
 */
public enum WorldEntityKind {
	DEFAULT;
}
