/*
 * Tests Coordinate: setting a position, reading it back as tile numbers, moving it, and comparing
 * two positions for equality.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CoordinateTest
{
	@Test
	void positionTilesAndMoves()
	{
		Coordinate c = new Coordinate();
		c.setPosition(1000, -1);
		assertEquals(1000, c.getX(0));
		assertEquals(7, c.getTileX(0));
		assertEquals(-1, c.getTileY((byte) 0));

		// Adds 10 to x and 21 to y, giving 1010 and 20. The other two parts of the string come
		// from the 5 and the 2049.
		Coordinate.moveBy(c, 10, 5, 21, 2049, 0);
		assertEquals("1010, 5, 20, 1", c.toString());

		Coordinate other = new Coordinate();
		other.setPosition(1010, 20);
		assertNotEquals(c, other);
		Coordinate.moveBy(other, 0, 5, 0, 1, 0);
		assertEquals(c, other);
	}
}
