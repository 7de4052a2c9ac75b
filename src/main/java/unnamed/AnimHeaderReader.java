/*
 * Holds a single static field that every script run shares, with no synchronisation.
 */
package unnamed;

public class AnimHeaderReader {
	/**
	 * The component a running script's component ops work on.
	 */
	static Widget3 activeWidget;
}
