/*
 * soundsByKey is a raw HashMap, so the compiler does not check its key or list types.
 */
package unnamed;

import java.util.HashMap;

/**
 * The sounds an event may play, listed per key as an ArrayList of WeightedEntry, and the owner
 * the queued sounds are played for.
 */
public class EventState {
	Object owner;
	HashMap soundsByKey;
}
