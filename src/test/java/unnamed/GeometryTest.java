/*
 * Checks the geometry helpers and pooled shapes against fixed numbers. It covers segment
 * intersection, angles on a 2048-step circle, clamped slopes and rounded division. It also tests a
 * quad footprint built from a box and an orientation against rectangles and circles, a tile grid
 * filled from its neighbours, and rectangle containment, intersection and clipping. Pooled objects
 * are released and obtained again to show that the same instance comes back.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GeometryTest
{
	@Test
	void lineSegmentsIntersect()
	{
		// The two diagonals of the 10 by 10 square cross at (5, 5).
		assertTrue(GeometryUtil.linesIntersect(0, 0, 10, 10, 0, 10, 10, 0));
		assertTrue(GeometryUtil.linesIntersect(0, 0, 10, 0, 5, -5, 5, 5));
		// This segment stops at (4, 4), short of the crossing point (5, 5) on the other diagonal.
		assertFalse(GeometryUtil.linesIntersect(0, 0, 4, 4, 0, 10, 10, 0));
		// parallel lines never meet, even collinear overlapping ones
		assertFalse(GeometryUtil.linesIntersect(0, 0, 10, 0, 0, 0, 10, 0));
	}

	@Test
	void anglesSlopesAndRounding()
	{
		// A quarter turn is 512 of the 2048 steps, so the opposite direction (-1, 0) lands at 3 ×
		// 512 = 1536.
		assertEquals(0, GeometryUtil.angle2048(0, 1));
		assertEquals(512, GeometryUtil.angle2048(1, 0));
		assertEquals(1536, GeometryUtil.angle2048(-1, 0));
		assertEquals(16384, GeometryUtil.clampedSlope(0, 0, 2, 1));
		// Both points share x = 3, so the result is the fixed -1073741824 rather than a quotient.
		assertEquals(-1073741824L, GeometryUtil.clampedSlope(3, 5, 3, 1));
		// Half of 5 rounds away from zero, so 2.5 becomes 3 and -2.5 becomes -3.
		assertEquals(3, GeometryUtil.roundDivide(5, 2));
		assertEquals(-3, GeometryUtil.roundDivide(-5, 2));
		assertTrue(GeometryUtil.segmentContainsPoint(5, 9, 0, 0, 10, 0));
		assertFalse(GeometryUtil.segmentContainsPoint(11, 0, 0, 0, 10, 0));
	}

	/**
	 * Obtains a quad from the pool and shapes it as a 256 by 256 box centred on (1000, 1000),
	 * turned by the given orientation; the caller may release it back to the pool.
	 */
	PooledQuad footprint(int orientation)
	{
		PooledQuad quad = PooledQuad.obtain();
		quad.initFromTemplate(new BoundsBox(256, 256, 0, 0), 1000, 1000, orientation);
		return quad;
	}

	@Test
	void rectangleAgainstAnEntityFootprint()
	{
		PooledQuad square = footprint(0);
		// Half of 256 is 128, so with no turn the corners lie at 1000 - 128 = 872 and 1000 + 128 =
		// 1128.
		assertEquals(872, square.getX(0));
		assertEquals(1128, square.getYAt(3));
		// This box reaches the corner region 1100..1128; one starting at 1200 lies past 1128 and
		// misses.
		assertTrue(TileCollisionHelper.rectTouchesQuadA(square, 1100, 1100, 1200, 1200));
		// A thin strip across the middle touches the square even though no corner of the square
		// lies inside it.
		assertTrue(TileCollisionHelper.rectTouchesQuadA(square, 800, 990, 1200, 1010));
		assertFalse(TileCollisionHelper.rectTouchesQuadA(square, 1200, 1200, 1300, 1300));

		// turned 45 degrees: a diamond reaching 181 units along each axis
		PooledQuad diamond = footprint(256);
		// For the box at 1140, the offsets 140 + 140 = 280 exceed 181, so it is outside the
		// diamond; offsets of 40 + 40 = 80 are inside, and so is a strip reaching 170 along one
		// axis alone.
		assertFalse(TileCollisionHelper.rectTouchesQuadA(diamond, 1140, 1140, 1160, 1160));
		assertTrue(TileCollisionHelper.rectTouchesQuadA(diamond, 1040, 1040, 1060, 1060));
		assertTrue(TileCollisionHelper.rectTouchesQuadA(diamond, 1170, 990, 1300, 1010));
		// Releasing returns the quad to the pool, so the next obtain hands back the same object
		// with its corners read as 0.
		diamond.release();
		assertSame(diamond, PooledQuad.obtain());
		assertEquals(0, diamond.getX(0));
	}

	@Test
	void circleAgainstRectangle()
	{
		// The point (3, 4) lies at squared distance 3² + 4² = 25 from (0, 0): a first argument of
		// 25 reaches it and 24 falls just short.
		assertTrue(TileCollisionHelper.circleOverlapsRect(25, 0, 0, 3, 4, 10, 10));
		assertFalse(TileCollisionHelper.circleOverlapsRect(24, 0, 0, 3, 4, 10, 10));
		assertTrue(TileCollisionHelper.circleOverlapsRect(1, 5, 5, 3, 4, 10, 10));
	}

	@Test
	void tileBlockFilledFromNeighbours()
	{
		// Values are seeded in cells next to the block at (8, 8); the asserts show them copied
		// into the block's edge cells, while the value at (12, 12) ends as 0.
		int[][][] tiles = new int[1][16][16];
		tiles[0][7][8] = 5;
		tiles[0][7][10] = 6;
		tiles[0][9][7] = 7;
		tiles[0][12][12] = 9;
		TileCollisionHelper.fillTileFromNeighbors(tiles, 0, 8, 8, -1816171518);
		assertEquals(6, tiles[0][8][10]);
		assertEquals(7, tiles[0][9][8]);
		assertEquals(5, tiles[0][8][8]);
		assertEquals(0, tiles[0][12][12]);
		// A different last argument makes the call fail with the tagged error instead of filling.
		ErrorWrapper error = assertThrows(ErrorWrapper.class, () -> TileCollisionHelper.fillTileFromNeighbors(tiles, 0, 8, 8, 0));
		assertEquals("vj.ap()", error.getMessage());
	}

	@Test
	void rectContainsIntersectsAndClips()
	{
		Rect rect = new Rect(0, 0, 10, 10);
		// Contains excludes the right and bottom edges: x 9 is inside the 10-wide rect at the
		// origin, and x 10 is not.
		assertTrue(rect.contains(9, 9));
		assertFalse(rect.contains(10, 5));
		// Rects that share only the corner (10, 10) count as intersecting, unlike contains; a gap
		// at x 11 does not.
		assertTrue(Rect.intersects(rect, new Rect(10, 10, 5, 5)));
		assertFalse(Rect.intersects(rect, new Rect(11, 0, 5, 5)));

		Rect out = new Rect(0, 0, 0, 0);
		// Clipping the 3 by 20 rect at (4, 2) to a rect 10 high leaves a height of 10 - 2 = 8,
		// written into out.
		rect.clipInto(new Rect(4, 2, 3, 20), out);
		assertEquals("4 2 3 8", out.getLeft() + " " + Rect.topOf(out) + " " + out.width * -1695187805 + " " + out.height * -885252101);

		// releaseSelf pools the rect, so obtain returns the same object with the bounds x 1..3 and
		// y 2..5, and x 4 falls outside.
		rect.releaseSelf();
		Rect reused = Rect.obtain(1, 2, 3, 4);
		assertSame(rect, reused);
		assertTrue(reused.contains(3, 5));
		assertFalse(reused.contains(4, 5));
	}
}
