package com.travel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.CollisionData;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

import standin.StandInClient;
import standin.StandInPlayer;

class PathFinderTest {

    private static final int BASE = 3148;
    private static final WorldPoint START = new WorldPoint(3200, 3200, 0);

    private final StandInClient client = new StandInClient();
    private final int[][] flags = new int[104][104];

    PathFinderTest() {
        client.setLocalPlayer(new StandInPlayer(client, "me", START));
        client.setBase(BASE, BASE);
        CollisionData plane0 = () -> flags;
        client.setCollisionMaps(new CollisionData[] { plane0 });
    }

    private void block(WorldPoint p, int flag) {
        flags[p.getX() - BASE][p.getY() - BASE] |= flag;
    }

    @Test
    void detoursAroundAWallKeepingOnlyTurningPoints() {
        for (int y = 3190; y <= 3210; y++)
            block(new WorldPoint(3205, y, 0), 0x100);
        WorldPoint target = START.dx(10);

        List<WorldPoint> path = PathFinder.findPath(client, target);

        assertEquals(target, path.get(path.size() - 1));
        WorldPoint from = START;
        for (WorldPoint wp : path) {
            // Each leg is one straight or diagonal run, and no tile on it is blocked.
            int dx = Integer.signum(wp.getX() - from.getX());
            int dy = Integer.signum(wp.getY() - from.getY());
            assertTrue(dx == 0 || dy == 0 || Math.abs(wp.getX() - from.getX()) == Math.abs(wp.getY() - from.getY()));
            for (WorldPoint p = from; !p.equals(wp);) {
                p = new WorldPoint(p.getX() + dx, p.getY() + dy, 0);
                assertEquals(0, flags[p.getX() - BASE][p.getY() - BASE], "blocked tile on the path: " + p);
            }
            from = wp;
        }
        assertTrue(path.size() < 8, "turning points only: " + path);
    }

    @Test
    void wallsAndCornersBlockTheMovesTheyFace() {
        // A blocked tile beside a diagonal step forbids cutting the corner.
        block(START.dx(1), 0x100);
        assertEquals(List.of(START.dy(1), new WorldPoint(3201, 3201, 0)),
                PathFinder.findPath(client, new WorldPoint(3201, 3201, 0)));

        // A wall on the south side of the tile north of the player: it is entered from elsewhere.
        WorldPoint north = START.dy(1);
        block(north, 0x20);
        List<WorldPoint> path = PathFinder.findPath(client, north);
        assertEquals(north, path.get(path.size() - 1));
        assertNotEquals(List.of(north), path);
    }

    @Test
    void targetOutsideTheSceneEndsAtTheEdgeAndAnEnclosedOneHasNoPath() {
        List<WorldPoint> path = PathFinder.findPath(client, START.dx(100));
        assertEquals(new WorldPoint(BASE + 102, 3200, 0), path.get(path.size() - 1));

        WorldPoint enclosed = START.dx(10);
        for (int dx = -1; dx <= 1; dx++)
            for (int dy = -1; dy <= 1; dy++)
                if (dx != 0 || dy != 0)
                    block(new WorldPoint(enclosed.getX() + dx, enclosed.getY() + dy, 0), 0x100);
        assertTrue(PathFinder.findPath(client, enclosed).isEmpty());
    }
}
