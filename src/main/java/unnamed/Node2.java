/*
 * Holds one mutable int index and nothing else.
 */
package unnamed;

public class Node2 {
	int index;
}
