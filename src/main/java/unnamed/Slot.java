/*
 * Holds a single int key.
 */
package unnamed;

public class Slot {
	int key;
}
