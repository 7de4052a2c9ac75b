package unnamed;

/**
 * The three values AuthScheme.schemeValues lists, in that order.
 */
public enum AuthMode {
	FIRST, SECOND, THIRD
}
