/*
 * Provides static tests for whether an axis-aligned rectangle touches a four-cornered PooledQuad
 * or a circle, a table of per-band bit flags, and a routine that seeds an 8x8 tile block from its
 * neighbours. The rectangle-versus-quad tests first reject through AnimSourceType.boundsOverlap.
 * They then shrink the rectangle by one on each side and try, in order, quad corners inside the
 * rectangle, rectangle corners inside the triangle of quad corners 0, 1 and 2, and rectangle edges
 * crossing the quad, returning true on the first hit. The circle and segment helpers take raw
 * coordinates, and the isAreaClear variants pass a quad's tag and origin to AreaTest.check.
 */
package unnamed;

public class TileCollisionHelper {

    static final int MAP_SIZE = 2048;
    /**
     * Has 17 slots. Index 0 stays 0, and the band starting at i fills index 1 + i / 128, so bands
     * 0 through 1920 map to indices 1 through 16.
     */
    static final int[] REGION_FLAGS = new int[MAP_SIZE / 128 + 1];
    static final int CHUNK_SIZE = 16;

    static final int HALF_MAP_SIZE = 1024;
    static final int QUARTER_MAP_SIZE = 512;
    static final int EIGHTH_MAP_SIZE = 256;

    static {
        REGION_FLAGS[0] = 0;
        // Each band ORs bits from overlapping range tests on its start i. Example: i = 512 (index
        // 5) lies in (0, 1024) for 16|256 and equals QUARTER_MAP_SIZE for 128|1024, giving 1424. i
        // = 0 (index 1) gets 128|2048 from i < 512 and 48 from i == 0, giving 2224.
        for (int i = 0; i < MAP_SIZE; i += 128) {
            final int index = (1 + (i >> 7));
            int flags = 0;
            if (i > 0 && i < HALF_MAP_SIZE) {
                flags |= 16 | 256;
            }
            // The strict bounds here and in the i < 512 / i > 1536 test leave out the bands at
            // exactly 512 and 1536; the equality test further down gives those two bands 128|1024
            // instead.
            if (i > QUARTER_MAP_SIZE && i < QUARTER_MAP_SIZE * 3) {
                flags |= 64 | 1024;
            }
            if (i > HALF_MAP_SIZE) {
                flags |= 32 | 512;
            }
            if (i > QUARTER_MAP_SIZE * 3 || i < QUARTER_MAP_SIZE) {
                flags |= 128 | 2048;
            }
            // 48 is 16|32, so the bands at 0 and 1024, which fail the strict i > 0 and i > 1024
            // tests, still carry both bits.
            if (i == 0 || HALF_MAP_SIZE == i) {
                flags |= 48;
            }
            if (i == QUARTER_MAP_SIZE || i == QUARTER_MAP_SIZE * 3) {
                flags |= 128 | 1024;
            }
            REGION_FLAGS[index] = flags;
        }
    }

    public static final int ZERO = 0;
    public static final int FLAG_MASK = 0b111111;

    /**
     * Zeroes the 8x8 block whose low corner is (tileX, tileY) on the given level. It then rebuilds
     * the block's first column and first row from the neighbouring column and row, and its corner
     * from the first non-zero of the left, upper and diagonal cells; the other 49 cells stay 0.
     * The block and the cells it reads must lie inside the array, or the index exception is
     * rethrown wrapped by ErrorReporter.wrap. A guard other than -1816171518 throws
     * IllegalStateException at the first check, before anything is written.
     */
    final static void fillTileFromNeighbors(int[][][] tiles, int level, int tileX, int tileY, int guard) {
        try {
            // Clear the 8x8 block first
            for (int x2 = 0; x2 < 8; x2++) {
                if (guard != -1816171518) {
                    throw new IllegalStateException();
                }
                for (int y2 = 0; y2 < 8; y2++) {
                    if (guard != -1816171518) {
                        throw new IllegalStateException();
                    }
                    tiles[level][tileX + x2][tileY + y2] = 0;
                }
            }

            // Copy the first column from the neighbour at tileX - 1
            if (tileX > 0) {
                if (guard != -1816171518) {
                    throw new IllegalStateException();
                }
                // Starts at y2 = 1 so the corner cell is left for the neighbour search below; with
                // tileX = 0 the column stays zero.
                for (int y2 = 1; y2 < 8; y2++) {
                    tiles[level][tileX][tileY + y2] = tiles[level][tileX - 1][tileY + y2];
                }
            }

            // Copy the first row from the neighbour at tileY - 1
            if (tileY > 0) {
                if (guard != -1816171518) {
                    return;
                }
                // Starts at x2 = 1 for the same reason, so neither copy loop writes the corner.
                for (int x2 = 1; x2 < 8; x2++) {
                    tiles[level][tileX + x2][tileY] = tiles[level][tileX + x2][tileY - 1];
                }
            }

            // Fill corner tile from the first non-zero neighbour
            if (tileX > 0) {
                if (guard != -1816171518) {
                    throw new IllegalStateException();
                }
                // The left cell wins over the upper one, and the diagonal is tried only when both
                // are zero or off the edge; if all three are zero the corner stays 0. Example:
                // left 0, upper 5, diagonal 9 gives a corner of 5.
                if (tiles[level][tileX - 1][tileY] != 0) {
                    if (guard != -1816171518) {
                        throw new IllegalStateException();
                    }
                    tiles[level][tileX][tileY] = tiles[level][tileX - 1][tileY];
                    return;
                }
            }
            if (tileY > 0) {
                if (guard != -1816171518) {
                    return;
                }
                if (0 != tiles[level][tileX][tileY - 1]) {
                    if (guard != -1816171518) {
                        throw new IllegalStateException();
                    }
                    tiles[level][tileX][tileY] = tiles[level][tileX][tileY - 1];
                    return;
                }
            }
            if (tileX > 0) {
                if (guard != -1816171518) {
                    throw new IllegalStateException();
                }
                if (tileY > 0) {
                    if (guard != -1816171518) {
                        throw new IllegalStateException();
                    }
                    if (tiles[level][tileX - 1][tileY - 1] != 0) {
                        tiles[level][tileX][tileY] = tiles[level][tileX - 1][tileY - 1];
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "vj.ap(" + ')');
        }
    }

    /**
     * Rectangle bounds are inclusive, so a distance exactly equal to the radius still counts, and
     * a centre inside the rectangle gives distance 0. Example: radiusSquared 25, centre (10, 0),
     * rectangle 0..6 by -2..2: nearest point (6, 0), dx 4, dy 0, 16 <= 25, so true.
     */
    static boolean circleOverlapsRect(int radiusSquared, int cx1, int cy1, int x, int y, int maxX, int maxY) {
        // Clamp the center to each axis of the rectangle individually,
        // so the clamped value along each axis is between that axis's min and max.
        // This also gives the nearest point to the center on each axis.
        final int nearestX = Math.max(x, Math.min(cx1, maxX));
        final int nearestY = Math.max(y, Math.min(cy1, maxY));

        // Find the distance from the center to the nearest point
        final int dx = cx1 - nearestX;
        final int dy = cy1 - nearestY;

        // Compare the squared distance with the squared radius
        return dx * dx + dy * dy <= radiusSquared;
    }

    /**
     * Walks the outline from corner 1 to 2, 4, 3 and back to 1, following the parameter order in
     * which X4, Y4 comes before X3, Y3. Returns true at the first edge segmentCrossesRect reports,
     * false if it reports none.
     */
    static boolean edgesHitRect(int X1, int Y1, int X2, int Y2, int X4, int Y4, int X3, int Y3, int x, int y, int maxX, int maxY) {

        // Check if any of the quad's edges cross the rectangle
        if (TextFormat.segmentCrossesRect(X1, Y1, X2, Y2, x, y, maxX, maxY, 73797914)) {
            return true;
        }
        if (TextFormat.segmentCrossesRect(X2, Y2, X4, Y4, x, y, maxX, maxY, 73797914)) {
            return true;
        }
        if (TextFormat.segmentCrossesRect(X4, Y4, X3, Y3, x, y, maxX, maxY, 73797914)) {
            return true;
        }
        if (TextFormat.segmentCrossesRect(X3, Y3, X1, Y1, x, y, maxX, maxY, 73797914)) {
            return true;
        }
        return false;
    }

    /**
     * Reads the corners from PooledQuad indices 0 to 3. (boundsX, boundsY) and (endX, endY) act as
     * opposite rectangle corners, since endX and endY are compared directly with corner
     * coordinates.
     */
    public static boolean rectTouchesQuadA(PooledQuad quad, int boundsX, int boundsY, int endX, int endY) {
        if (!AnimSourceType.boundsOverlap(quad, boundsX, boundsY, endX, endY, 1989393901)) {
            return false;
        }


        final int minQuadX = PooledQuad.getX(quad, 0, -1308115815);
        final int minQuadY = quad.getY(0, -1817569175);

        final int maxQuadX = PooledQuad.getX(quad, 1, 1906855941);
        final int maxQuadY = quad.getY(1, -1656646315);

        final int StartX = PooledQuad.getX(quad, 2, 335074378);
        final int StartY = quad.getY(2, -382366012);

        final int EndX = PooledQuad.getX(quad, 3, 576148444);
        final int EndY = quad.getY(3, 1497750188);

        // Local copies are shrunk so that a point on the original border is not inside: bounds
        // 0..10 accept only 1..9. A rectangle one unit wide on an axis leaves an empty range, so
        // every corner-inside test fails.
        int x = boundsX;
        int y = boundsY;
        int maxX = endX;
        int maxY = endY;

        // Shrink the rectangle by one on each side
        x++;
        y++;
        maxX--;
        maxY--;

        // Check if any of the quad's corners lie inside the rectangle
        if ((minQuadX >= x) && (minQuadX <= maxX) && (minQuadY >= y) && minQuadY <= maxY) {
            return true;
        }
        if ((maxQuadX >= x) && (maxQuadX <= maxX) && (maxQuadY >= y) && maxQuadY <= maxY) {
            return true;
        }
        if ((StartX >= x) && (StartX <= maxX) && (StartY >= y) && StartY <= maxY) {
            return true;
        }
        if ((EndX >= x) && (EndX <= maxX) && (EndY >= y) && EndY <= maxY) {
            return true;
        }
        // Check the rectangle's corners against the first three quad corners
        if (TriangleMath.containsPoint(x, y, minQuadX, minQuadY, maxQuadX, maxQuadY, StartX, StartY, 2135228938)) {
            return true;
        }
        if (TriangleMath.containsPoint(x, maxY, minQuadX, minQuadY, maxQuadX, maxQuadY, StartX, StartY, 2144146363)) {
            return true;
        }
        if (TriangleMath.containsPoint(maxX, y, minQuadX, minQuadY, maxQuadX, maxQuadY, StartX, StartY, 2137483823)) {
            return true;
        }
        if (TriangleMath.containsPoint(maxX, maxY, minQuadX, minQuadY, maxQuadX, maxQuadY, StartX, StartY, 2144824730)) {
            return true;
        }


        // Check if any of the rectangle's edges cross the quad
        if (QuadGeometry.segmentCrossesQuad(minQuadX, minQuadY, maxQuadX, maxQuadY, StartX, StartY, EndX, EndY, x, y, maxX, y, -2080586769)) {
            return true;
        }
        if (QuadGeometry.segmentCrossesQuad(minQuadX, minQuadY, maxQuadX, maxQuadY, StartX, StartY, EndX, EndY, maxX, y, maxX, maxY, -1413538702)) {
            return true;
        }
        if (QuadGeometry.segmentCrossesQuad(minQuadX, minQuadY, maxQuadX, maxQuadY, StartX, StartY, EndX, EndY, maxX, maxY, x, maxY, -2021580302)) {
            return true;
        }
        if (QuadGeometry.segmentCrossesQuad(minQuadX, minQuadY, maxQuadX, maxQuadY, StartX, StartY, EndX, EndY, x, maxY, x, y, -1887986731)) {
            return true;
        }
        return false;
    }


    /**
     * Same stages and one-unit shrink as rectTouchesQuadA; only the trailing int arguments passed
     * to the helpers differ.
     */
    public static boolean rectTouchesQuadB(PooledQuad t, int x1, int y1, int endX, int endY) {

        if (!AnimSourceType.boundsOverlap(t, x1, y1, endX, endY, 1989393901)) {
            return false;
        }

        final int MinX = PooledQuad.getX(t, 0, 1557335141);
        final int MinY = t.getY(0, -1597890694);

        final int MaxX = PooledQuad.getX(t, 1, 1498624738);

        final int MaxY = t.getY(1, -1659586035);

        final int StartX = PooledQuad.getX(t, 2, -2088266590);
        final int StartY = t.getY(2, -13645017);

        final int EndX = PooledQuad.getX(t, 3, -898133742);
        final int EndY = t.getY(3, -1745625397);


        int x = x1;
        int y = y1;
        int maxX = endX;
        int maxY = endY;

        // Shrink the rectangle by one on each side
        x++;
        y++;
        maxX--;
        maxY--;

        // Check if any of the quad's corners lie inside the rectangle
        if ((MinX >= x) && (MinX <= maxX) && (MinY >= y) && MinY <= maxY) {
            return true;
        }
        if ((MaxX >= x) && (MaxX <= maxX) && (MaxY >= y) && MaxY <= maxY) {
            return true;
        }
        if ((StartX >= x) && (StartX <= maxX) && (StartY >= y) && StartY <= maxY) {
            return true;
        }
        if ((EndX >= x) && (EndX <= maxX) && (EndY >= y) && EndY <= maxY) {
            return true;
        }

        // Check the rectangle's corners against the first three quad corners
        if (TriangleMath.containsPoint(x, y, MinX, MinY, MaxX, MaxY, StartX, StartY, 2133188047)) {
            return true;
        }
        if (TriangleMath.containsPoint(x, maxY, MinX, MinY, MaxX, MaxY, StartX, StartY, 2130269796)) {
            return true;
        }
        if (TriangleMath.containsPoint(maxX, y, MinX, MinY, MaxX, MaxY, StartX, StartY, 2131601771)) {
            return true;
        }
        if (TriangleMath.containsPoint(maxX, maxY, MinX, MinY, MaxX, MaxY, StartX, StartY, 2133649525)) {
            return true;
        }


        // Check if any of the rectangle's edges cross the quad
        if (QuadGeometry.segmentCrossesQuad(MinX, MinY, MaxX, MaxY, StartX, StartY, EndX, EndY, x, y, maxX, y, -1186784854)) {
            return true;
        }
        if (QuadGeometry.segmentCrossesQuad(MinX, MinY, MaxX, MaxY, StartX, StartY, EndX, EndY, maxX, y, maxX, maxY, -1134913003)) {
            return true;
        }
        if (QuadGeometry.segmentCrossesQuad(MinX, MinY, MaxX, MaxY, StartX, StartY, EndX, EndY, maxX, maxY, x, maxY, -1090613919)) {
            return true;
        }
        if (QuadGeometry.segmentCrossesQuad(MinX, MinY, MaxX, MaxY, StartX, StartY, EndX, EndY, x, maxY, x, y, -1857410260)) {
            return true;
        }
        return false;
    }

    /**
     * Always throws Error, so any attempt to construct the class fails; every member is static.
     */
    TileCollisionHelper() throws Throwable {
        throw new Error();
    }

    /**
     * Same structure as rectTouchesQuadA. The corner named Center is just index 2 of the quad, not
     * a computed midpoint.
     */
    public static boolean rectTouchesQuadC(PooledQuad quad, int startX, int startY, int endX, int endY) {

        if (!AnimSourceType.boundsOverlap(quad, startX, startY, endX, endY, 1989393901)) {
            return false;
        }

        final int VertexAX = PooledQuad.getX(quad, 0, 1619943310);
        final int VertexAY = quad.getY(0, 335820506);

        final int VertexBX = PooledQuad.getX(quad, 1, 595067517);
        final int VertexBY = quad.getY(1, -1900978403);

        final int CenterX = PooledQuad.getX(quad, 2, -579844950);
        final int CenterY = quad.getY(2, -471314795);

        final int ApexX = PooledQuad.getX(quad, 3, -1908544026);
        final int ApexY = quad.getY(3, 1376002479);


        int x = startX;
        int y = startY;
        int maxX = endX;
        int maxY = endY;

        // Shrink the rectangle by one on each side
        x++;
        y++;
        maxX--;
        maxY--;

        // Check if any of the quad's corners lie inside the rectangle
        if ((VertexAX >= x) && (VertexAX <= maxX) && (VertexAY >= y) && VertexAY <= maxY) {
            return true;
        }
        if ((VertexBX >= x) && (VertexBX <= maxX) && (VertexBY >= y) && VertexBY <= maxY) {
            return true;
        }
        if ((CenterX >= x) && (CenterX <= maxX) && (CenterY >= y) && CenterY <= maxY) {
            return true;
        }
        if ((ApexX >= x) && (ApexX <= maxX) && (ApexY >= y) && ApexY <= maxY) {
            return true;
        }

        // Check the rectangle's corners against the first three quad corners
        if (TriangleMath.containsPoint(x, y, VertexAX, VertexAY, VertexBX, VertexBY, CenterX, CenterY, 2145597522)) {
            return true;
        }
        if (TriangleMath.containsPoint(x, maxY, VertexAX, VertexAY, VertexBX, VertexBY, CenterX, CenterY, 2134481740)) {
            return true;
        }
        if (TriangleMath.containsPoint(maxX, y, VertexAX, VertexAY, VertexBX, VertexBY, CenterX, CenterY, 2135159217)) {
            return true;
        }
        if (TriangleMath.containsPoint(maxX, maxY, VertexAX, VertexAY, VertexBX, VertexBY, CenterX, CenterY, 2145419797)) {
            return true;
        }


        // Check if any of the rectangle's edges cross the quad
        if (QuadGeometry.segmentCrossesQuad(VertexAX, VertexAY, VertexBX, VertexBY, CenterX, CenterY, ApexX, ApexY, x, y, maxX, y, -1336705659)) {
            return true;
        }
        if (QuadGeometry.segmentCrossesQuad(VertexAX, VertexAY, VertexBX, VertexBY, CenterX, CenterY, ApexX, ApexY, maxX, y, maxX, maxY, -957764755)) {
            return true;
        }
        if (QuadGeometry.segmentCrossesQuad(VertexAX, VertexAY, VertexBX, VertexBY, CenterX, CenterY, ApexX, ApexY, maxX, maxY, x, maxY, -1892669837)) {
            return true;
        }
        if (QuadGeometry.segmentCrossesQuad(VertexAX, VertexAY, VertexBX, VertexBY, CenterX, CenterY, ApexX, ApexY, x, maxY, x, y, -1882735923)) {
            return true;
        }
        return false;
    }


    /**
     * Same computation as circleOverlapsRect. Example: radiusSquared 0, centre (3, 3), rectangle
     * 0..6 by 0..6 clamps to (3, 3), so dx = dy = 0 and the result is true; moving the centre to
     * (7, 3) gives dx = 1 and false.
     */
    static boolean circleIntersectsRect(int radiusSquared, int cx1, int cy1, int x, int y, int maxX, int maxY) {
        // Clamp the center to each axis of the rectangle individually,
        // so the clamped value along each axis is between that axis's min and max.
        // This also gives the nearest point to the center on each axis.
        final int nearestX = Math.max(x, Math.min(cx1, maxX));
        final int nearestY = Math.max(y, Math.min(cy1, maxY));

        // Find the distance from the center to the nearest point
        final int dx = cx1 - nearestX;
        final int dy = cy1 - nearestY;

        // Compare the squared distance with the squared radius
        return dx * dx + dy * dy <= radiusSquared;
    }

    /**
     * Uses the same 1, 2, 4, 3 edge order as edgesHitRect and returns the last edge's result
     * directly, so false means none of the four edges was reported.
     */
    static boolean segmentsHitRect(int x1, int y1, int X2, int Y2, int X4, int Y4, int X3, int Y3, int x, int y, int maxX, int maxY) {

        // Check if any of the quad's edges cross the rectangle
        if (TextFormat.segmentCrossesRect(x1, y1, X2, Y2, x, y, maxX, maxY, 73797914)) {
            return true;
        }

        if (TextFormat.segmentCrossesRect(X2, Y2, X4, Y4, x, y, maxX, maxY, 73797914)) {
            return true;
        }

        if (TextFormat.segmentCrossesRect(X4, Y4, X3, Y3, x, y, maxX, maxY, 73797914)) {
            return true;
        }

        return TextFormat.segmentCrossesRect(X3, Y3, x1, y1, x, y, maxX, maxY, 73797914)
    ;
    }

    /**
     * Passes the quad's tag and origin, then its four int arguments unchanged and in order, to
     * AreaTest.check and returns its answer. The four isAreaClear variants differ only in the
     * constants given to the getters and to check.
     */
    static boolean isAreaClearA(PooledQuad t, int tileX, int tileY, int width, int height) {
        return AreaTest.check(t.getTag(1400668091), PooledQuad.getOriginXOf(t, (byte) -11), t.getOriginY(-1214585593), tileX, tileY, width, height, 35739895);
    }

    static boolean isAreaClearB(PooledQuad t, int startX, int startY, int rows, int columns) {
        return AreaTest.check(t.getTag(1400668091), PooledQuad.getOriginXOf(t, (byte) -100), t.getOriginY(-1801352511), startX, startY, rows, columns, 2137326485);
    }

    static boolean isAreaClearC(PooledQuad t, int x, int y, int targetX, int targetY) {
        return AreaTest.check(t.getTag(1400668091), PooledQuad.getOriginXOf(t, (byte) -71), t.getOriginY(-32444457), x, y, targetX, targetY, 2128562837);
    }

    static boolean isAreaClearD(PooledQuad t, int x1, int y1, int width, int height) {
        return AreaTest.check(t.getTag(1400668091), PooledQuad.getOriginXOf(t, (byte) -128), t.getOriginY(-1670321479), x1, y1, width, height, 302741513);
    }


    /**
     * Same stages as rectTouchesQuadA. screenWidth and screenHeight act as far-corner coordinates,
     * not extents: they go to boundsOverlap, are decremented and are compared directly with corner
     * coordinates. Example: x1 = 100 and screenWidth = 40 give newX = 101 and deltaEndX = 39, an
     * empty x range, so no quad corner passes the inside tests.
     */
    public static boolean rectOverlapsQuad(PooledQuad t, int x1, int y1, int screenWidth, int screenHeight) {

        if (!AnimSourceType.boundsOverlap(t, x1, y1, screenWidth, screenHeight, 1989393901)) {
            return false;
        }

        final int StartX = PooledQuad.getX(t, 0, 1668935978);
        final int StartY = t.getY(0, 1594454517);

        final int EndX = PooledQuad.getX(t, 1, -1438747832);
        final int EndY = t.getY(1, 1708814574);

        final int MidX = PooledQuad.getX(t, 2, 1650683466);
        final int MidY = t.getY(2, 1033008316);

        final int ApexX = PooledQuad.getX(t, 3, -261119312);
        final int ApexY = t.getY(3, -1627335141);

        int deltaEndX = screenWidth;
        int deltaEndY = screenHeight;
        int newX = x1;
        int newY = y1;

        // Shrink the rectangle by one on each side
        newX++;
        newY++;
        deltaEndX--;
        deltaEndY--;

        // Check if any of the quad's corners lie inside the rectangle
        if ((StartX >= newX) && (StartX <= deltaEndX) && (StartY >= newY) && StartY <= deltaEndY) {
            return true;
        }

        if ((EndX >= newX) && (EndX <= deltaEndX) && (EndY >= newY) && EndY <= deltaEndY) {
            return true;
        }

        if ((MidX >= newX) && (MidX <= deltaEndX) && (MidY >= newY) && MidY <= deltaEndY) {
            return true;
        }

        if ((ApexX >= newX) && (ApexX <= deltaEndX) && (ApexY >= newY) && ApexY <= deltaEndY) {
            return true;
        }


        // Check the rectangle's corners against the first three quad corners
        if (TriangleMath.containsPoint(newX, newY, StartX, StartY, EndX, EndY, MidX, MidY, 2131626809)) {
            return true;
        }

        if (TriangleMath.containsPoint(newX, deltaEndY, StartX, StartY, EndX, EndY, MidX, MidY, 2140465650)) {
            return true;
        }

        if (TriangleMath.containsPoint(deltaEndX, newY, StartX, StartY, EndX, EndY, MidX, MidY, 2146727411)) {
            return true;
        }

        if (TriangleMath.containsPoint(deltaEndX, deltaEndY, StartX, StartY, EndX, EndY, MidX, MidY, 2138738313)) {
            return true;
        }


        // Check if any of the rectangle's edges cross the quad
        if (QuadGeometry.segmentCrossesQuad(StartX, StartY, EndX, EndY, MidX, MidY, ApexX, ApexY, newX, newY, deltaEndX, newY, -2070588362)) {
            return true;
        }

        if (QuadGeometry.segmentCrossesQuad(StartX, StartY, EndX, EndY, MidX, MidY, ApexX, ApexY, deltaEndX, newY, deltaEndX, deltaEndY, -1786222955)) {
            return true;
        }

        if (QuadGeometry.segmentCrossesQuad(StartX, StartY, EndX, EndY, MidX, MidY, ApexX, ApexY, deltaEndX, deltaEndY, newX, deltaEndY, -1318519028)) {
            return true;
        }

        if (QuadGeometry.segmentCrossesQuad(StartX, StartY, EndX, EndY, MidX, MidY, ApexX, ApexY, newX, deltaEndY, newX, newY, -1508919635)) {
            return true;
        }
        // Reached when bounds overlapped but no corner or edge test hit.
        return false;
    }
}
