/*
 * A holder for static script state shared across ops.
 */
package unnamed;

public class HashUtil {
	/**
	 * The component a running script's root-level component ops work on.
	 */
	static Widget3 rootWidget;
}
