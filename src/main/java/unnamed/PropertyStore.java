/*
 * Holds the values, the per-key flags and the changed mark as plain fields.
 */
package unnamed;

import java.util.HashMap;

/**
 * Values stored by key; a store to a key whose flag is set marks the store changed.
 */
public class PropertyStore {
	HashMap values = new HashMap();
	boolean[] flags;
	boolean changed;
}
