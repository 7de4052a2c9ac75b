/*
 * Holds the current region id in encoded form; nothing here decodes it.
 */
package unnamed;

/**
 * The map region the player is in; its id is read with -1121321945.
 */
public class RegionInfo {
	int regionId;
}
