/*
 * Holds one laid-out character as three mutable fields, with row and xOffset kept in encoded form.
 */
package unnamed;

/**
 * One character of a TextLayout and where layout put it: xOffset is its x and row the y of its
 * line (both stored encoded: xOffset written times 1137656633 and read times -394478839, row
 * written times 945398401 and read times -1272144511).
 */
public class CharCell {
	char character;
	int row;
	int xOffset;
}
