/*
 * Plans a walking route inside the loaded scene with A* over the collision flags for the player's
 * plane. findPath turns the player and target world positions into scene offsets from the base
 * coordinates and clamps an out-of-scene target to the scene border. It then runs astar, maps the
 * tile list back to world points and reduces it to turning points with simplifyPath. astar tests
 * each step with canTraverse, keys tiles with key and ranks them with heuristic. No local player,
 * missing flags, a start outside the scene or no route all give an empty list.
 */
package com.travel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import net.runelite.api.Client;
import net.runelite.api.CollisionData;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PathFinder {

    private static final Logger log = LoggerFactory.getLogger(PathFinder.class);
    private static final int SCENE_SIZE = 104;
    /**
     * Caps how many nodes astar may poll; once reached it returns an empty list even if a route
     * exists.
     */
    private static final int MAX_ITERATIONS = 5000;
    private static final int[][] DIRS = { { 0, 1 }, { 0, -1 }, { 1, 0 }, { -1, 0 }, { 1, 1 }, { -1, 1 }, { 1, -1 },
            { -1, -1 } };

    public static List<WorldPoint> findPath(Client client, WorldPoint target) {
        Player player = client.getLocalPlayer();

        if (player == null) {
            return Collections.emptyList();
        }

        WorldPoint playerPos = player.getWorldLocation();
        int plane = client.getPlane();

        CollisionData[] collisionData = client.getCollisionMaps();
        if (collisionData == null || plane >= collisionData.length || collisionData[plane] == null) {
            log.warn("[PATH] No collision data for plane {}", plane);
            return Collections.emptyList();
        }

        int[][] flags = collisionData[plane].getFlags();

        if (flags == null) {
            log.warn("[PATH] Null collision flags");
            return Collections.emptyList();
        }

        int baseX = client.getBaseX();
        int baseY = client.getBaseY();

        // Scene coordinates are offsets from the scene base; e.g. world X 3200 with base X 3136
        // gives scene X 64.
        int startSX = playerPos.getX() - baseX;
        int startSY = playerPos.getY() - baseY;
        int endSX = target.getX() - baseX;
        int endSY = target.getY() - baseY;

        // Targets outside the scene are clamped to its edge
        boolean targetOutside = false;
        // The target must sit one tile inside the border (1..102), each axis clamped on its own;
        // e.g. scene X 150 becomes 102 and -5 becomes 1.
        if (endSX < 1 || endSX >= SCENE_SIZE - 1 || endSY < 1 || endSY >= SCENE_SIZE - 1) {
            targetOutside = true;
            endSX = clamp(endSX, 1, SCENE_SIZE - 2);
            endSY = clamp(endSY, 1, SCENE_SIZE - 2);
        }

        if (startSX < 0 || startSX >= SCENE_SIZE || startSY < 0 || startSY >= SCENE_SIZE) {
            log.warn("[PATH] Player outside scene bounds: ({},{})", startSX, startSY);
            return Collections.emptyList();
        }

        // Compared after clamping, so a player already on the clamped border tile gets no path.
        if (startSX == endSX && startSY == endSY) {
            return Collections.emptyList();
        }

        List<int[]> scenePath = astar(flags, startSX, startSY, endSX, endSY);

        if (scenePath.isEmpty()) {
            log.info("[PATH] No path found from ({},{}) to ({},{})", startSX, startSY, endSX, endSY);
            return Collections.emptyList();
        }

        List<WorldPoint> worldPath = new ArrayList<>();
        for (int[] sc : scenePath) {
            worldPath.add(new WorldPoint(sc[0] + baseX, sc[1] + baseY, plane));
        }

        List<WorldPoint> simplified = simplifyPath(worldPath);

        log.info("[PATH] Found path: {} tiles, {} waypoints (target {})", worldPath.size(), simplified.size(),
                targetOutside ? "outside scene, walking to edge" : "in scene");

        return simplified;
    }

    /**
     * The open queue is ordered by f = g + heuristic, and visited holds the cheapest node seen per
     * tile key. A tile reached again more cheaply is queued again, and older entries stay in the
     * queue. Returns tiles from the first step to the goal, or an empty list when the queue
     * empties or MAX_ITERATIONS polls pass.
     */
    private static List<int[]> astar(int[][] flags, int startX, int startY, int endX, int endY) {
        PriorityQueue<Node> open = new PriorityQueue<>();
        Map<Long, Node> visited = new HashMap<>();

        Node start = new Node(startX, startY, 0, heuristic(startX, startY, endX, endY), null);
        open.add(start);
        visited.put(key(startX, startY), start);

        int iterations = 0;

        while (!open.isEmpty() && iterations < MAX_ITERATIONS) {
            iterations++;

            Node current = open.poll();

            if (current.x == endX && current.y == endY) {
                return reconstructPath(current);
            }

            for (int[] dir : DIRS) {
                int nx = current.x + dir[0];
                int ny = current.y + dir[1];

                if (nx < 0 || nx >= SCENE_SIZE || ny < 0 || ny >= SCENE_SIZE) {
                    continue;
                }

                if (!canTraverse(flags, current.x, current.y, dir[0], dir[1])) {
                    continue;
                }

                boolean diagonal = dir[0] != 0 && dir[1] != 0;
                // Diagonal steps cost about the square root of two; e.g. reaching (2,2) by two
                // diagonals costs 2.828 against 4.0 by four straight steps.
                double moveCost = diagonal ? 1.414 : 1.0;
                double newG = current.g + moveCost;

                long nKey = key(nx, ny);
                Node existing = visited.get(nKey);

                // A tile first reached at g 3.0 and later at 2.414 gets a new node with the
                // cheaper parent.
                if (existing == null || existing.g > newG) {
                    Node neighbor = new Node(nx, ny, newG, newG + heuristic(nx, ny, endX, endY), current);
                    visited.put(nKey, neighbor);
                    open.add(neighbor);
                }
            }
        }

        if (iterations >= MAX_ITERATIONS) {
            log.info("[PATH] A* hit iteration limit ({})", MAX_ITERATIONS);
        }

        return Collections.emptyList();
    }

    /**
     * Flags are indexed [x][y], and only the tiles entered or cut past are read. A diagonal step
     * is allowed only if the destination passes and both tiles beside the corner pass the same
     * tests for their own axis.
     */
    private static boolean canTraverse(int[][] flags, int x, int y, int dx, int dy) {
        int nx = x + dx;
        int ny = y + dy;

        if (nx < 0 || nx >= SCENE_SIZE || ny < 0 || ny >= SCENE_SIZE) {
            return false;
        }

        int destFlags = flags[nx][ny];

        // Fully blocked tile
        if ((destFlags & 0x240100) != 0) {
            return false;
        }

        // Walls on the destination tile facing the direction of travel
        if (dy == 1 && (destFlags & 0x20) != 0)
            return false;
        if (dy == -1 && (destFlags & 0x02) != 0)
            return false;
        if (dx == 1 && (destFlags & 0x80) != 0)
            return false;
        if (dx == -1 && (destFlags & 0x08) != 0)
            return false;

        // Diagonal moves also require both adjacent cardinal tiles to be passable
        if (dx != 0 && dy != 0) {
            // For a diagonal these equal nx and ny; e.g. stepping (+1,+1) from (10,10) checks
            // (11,10) and (10,11).
            int cardX = x + dx;
            int cardY = y + dy;

            if (cardX >= 0 && cardX < SCENE_SIZE) {
                int hFlags = flags[cardX][y];
                if ((hFlags & 0x240100) != 0)
                    return false;
                if (dx == 1 && (hFlags & 0x80) != 0)
                    return false;
                if (dx == -1 && (hFlags & 0x08) != 0)
                    return false;
            }

            if (cardY >= 0 && cardY < SCENE_SIZE) {
                int vFlags = flags[x][cardY];
                if ((vFlags & 0x240100) != 0)
                    return false;
                if (dy == 1 && (vFlags & 0x20) != 0)
                    return false;
                if (dy == -1 && (vFlags & 0x02) != 0)
                    return false;
            }
        }

        return true;
    }

    /**
     * Keeps the first point, each point where the step direction changes, and the last point. E.g.
     * (0,0),(1,0),(2,0),(3,1) has steps (1,0),(1,0),(1,1), so the result is (0,0),(2,0),(3,1).
     */
    private static List<WorldPoint> simplifyPath(List<WorldPoint> path) {
        if (path.size() <= 2) {
            return new ArrayList<>(path);
        }

        List<WorldPoint> result = new ArrayList<>();
        result.add(path.get(0));

        int prevDx = path.get(1).getX() - path.get(0).getX();
        int prevDy = path.get(1).getY() - path.get(0).getY();

        for (int i = 2; i < path.size(); i++) {
            int dx = path.get(i).getX() - path.get(i - 1).getX();
            int dy = path.get(i).getY() - path.get(i - 1).getY();

            if (dx != prevDx || dy != prevDy) {
                result.add(path.get(i - 1));
                prevDx = dx;
                prevDy = dy;
            }
        }

        result.add(path.get(path.size() - 1));
        return result;
    }

    /**
     * Stops at the node with no parent, so the start tile is left out; e.g. start, A, B gives [A,
     * B] after reversing.
     */
    private static List<int[]> reconstructPath(Node end) {
        List<int[]> path = new ArrayList<>();
        Node current = end;
        while (current.parent != null) {
            path.add(new int[] { current.x, current.y });
            current = current.parent;
        }
        Collections.reverse(path);
        return path;
    }

    /**
     * Octile distance matching the move costs; e.g. dx 5, dy 2 gives 5 + 0.828 = 5.828, the cost
     * of 2 diagonals plus 3 straight steps.
     */
    private static double heuristic(int x1, int y1, int x2, int y2) {
        int dx = Math.abs(x2 - x1);
        int dy = Math.abs(y2 - y1);
        return Math.max(dx, dy) + 0.414 * Math.min(dx, dy);
    }

    /**
     * x fills the high 32 bits and y the low 32; e.g. (3, 5) becomes (3 << 32) | 5.
     */
    private static long key(int x, int y) {
        return ((long) x << 32) | (y & 0xFFFFFFFFL);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static class Node implements Comparable<Node> {
        final int x, y;
        final double g;
        final double f;
        final Node parent;

        Node(int x, int y, double g, double f, Node parent) {
            this.x = x;
            this.y = y;
            this.g = g;
            this.f = f;
            this.parent = parent;
        }

        @Override
        public int compareTo(Node o) {
            // Orders by f alone, so the queue polls the lowest estimated total first.
            return Double.compare(this.f, o.f);
        }
    }
}
