/*
 * A plain holder of one int: the id of the current world's view.
 */
package unnamed;

/**
 * The world the player is on; the id of its world view is read with 205813425.
 */
public class ActiveWorld {
	int worldViewId;
}
