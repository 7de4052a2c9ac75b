/*
 * Wraps a two-dimensional int array; its rows may differ in length.
 */
package unnamed;

public class IntGrid {
	int[][] values;
}
