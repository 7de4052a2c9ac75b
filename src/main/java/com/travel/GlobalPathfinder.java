package com.travel;

import com.shortestpath.PrimitiveIntList;
import com.shortestpath.WorldPointUtil;
import com.shortestpath.pathfinder.Pathfinder;
import com.shortestpath.pathfinder.PathfinderConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Global pathfinder wrapping shortestpath's Pathfinder.
 *
 * Provides:
 * - Sync and async pathfinding with callback
 * - Path progress tracking
 */
public class GlobalPathfinder {

    private static final Logger log = LoggerFactory.getLogger(GlobalPathfinder.class);

    private final Client client;
    private PathfinderConfig config;
    private Pathfinder pathfinder;
    /**
     * A single worker thread means async searches never overlap and run in submission order. It is
     * a daemon thread so it cannot keep the JVM alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "GlobalPathfinder");
        t.setDaemon(true);
        return t;
    });

    /**
     * Both flags are volatile because the worker thread writes them and other threads read them.
     */
    private volatile boolean initialized = false;
    private volatile boolean pathfinding = false;

    public GlobalPathfinder(Client client) {
        this.client = client;
    }

    /**
     * Initialize pathfinding system.
     */
    public void initialize() {
        // Once initialization succeeds, further calls do nothing. A failed attempt leaves the flag
        // false, so a later call retries.
        if (initialized) {
            return;
        }

        try {
            long start = System.currentTimeMillis();

            // Create pathfinder config
            config = new PathfinderConfig(client);

            long elapsed = System.currentTimeMillis() - start;
            log.info("[GLOBAL-PF] Initialized in {}ms", elapsed);
            // Set only after config is assigned, so a thread that sees true also sees the config.
            initialized = true;
        } catch (Exception e) {
            log.error("[GLOBAL-PF] Failed to initialize", e);
        }
    }

    /**
     * Refresh the pathfinder config.
     */
    public void refresh() {
        // Until initialize succeeds, config is null.
        if (!initialized)
            return;
        config.refresh();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isPathfinding() {
        return pathfinding;
    }

    /**
     * Cancel current pathfinding operation.
     */
    public void cancel() {
        // This only asks the current search to stop and clears the flag; it does not wait. The
        // reference is kept, so getCurrentPath still reads from it.
        if (pathfinder != null) {
            pathfinder.cancel();
            pathfinding = false;
        }
    }

    /**
     * Callback for async pathfinding results
     */
    @FunctionalInterface
    public interface PathCallback {
        void onPathResult(List<WorldPoint> path);
    }

    /**
     * Find path asynchronously with callback.
     *
     * @param start    Start position (packed world point)
     * @param target   Target position (packed world point)
     * @param callback Result callback
     */
    public void findPathAsync(int start, int target, PathCallback callback) {
        // The callback runs on the caller's thread here but on the worker thread otherwise, so
        // callbacks must not assume either thread.
        if (!initialized) {
            log.warn("[GLOBAL-PF] Not initialized");
            callback.onPathResult(new ArrayList<>());
            return;
        }

        cancel();

        Set<Integer> targets = new HashSet<>();
        targets.add(target);

        pathfinding = true;
        // The completion hook clears the flag on the worker thread once the search ends.
        Pathfinder search = new Pathfinder(config, start, targets, () -> {
            // Called on completion
            pathfinding = false;
        });
        pathfinder = search;

        executor.submit(() -> {
            try {
                search.run(); // Blocking run on worker thread

                PrimitiveIntList packedPath = search.getPath();
                List<WorldPoint> path = unpackPath(packedPath);

                Pathfinder.PathfinderStats stats = search.getStats();
                if (stats != null) {
                    // Nanoseconds are truncated to whole milliseconds, e.g. 2_500_000 ns logs as
                    // 2.
                    log.info("[GLOBAL-PF] Path found: {} tiles, {} nodes checked, {}ms",
                            path.size(), stats.getTotalNodesChecked(), stats.getElapsedTimeNanos() / 1_000_000L);
                }

                callback.onPathResult(path);
            } catch (Exception e) {
                log.error("[GLOBAL-PF] Pathfinding failed", e);
                // The flag is cleared here as well, and the callback still gets an empty list
                // rather than nothing.
                pathfinding = false;
                callback.onPathResult(new ArrayList<>());
            }
        });
    }

    /**
     * Find path synchronously (blocking).
     *
     * @param start  Start position (packed world point)
     * @param target Target position (packed world point)
     * @return List of world points, or empty if no path
     */
    public List<WorldPoint> findPathSync(int start, int target) {
        if (!initialized) {
            log.warn("[GLOBAL-PF] Not initialized");
            return new ArrayList<>();
        }

        cancel();

        Set<Integer> targets = new HashSet<>();
        targets.add(target);

        // The sync search has no completion hook, so isPathfinding stays false throughout.
        pathfinder = new Pathfinder(config, start, targets);
        // This blocks the caller for the whole search, so avoid calling it from a thread that must
        // stay responsive.
        pathfinder.run(); // Run synchronously on calling thread

        PrimitiveIntList packedPath = pathfinder.getPath();
        List<WorldPoint> path = unpackPath(packedPath);

        Pathfinder.PathfinderStats stats = pathfinder.getStats();
        if (stats != null) {
            log.info("[GLOBAL-PF] Sync path: {} tiles, {} nodes checked, {}ms",
                    path.size(), stats.getTotalNodesChecked(), stats.getElapsedTimeNanos() / 1_000_000L);
        }

        return path;
    }

    /**
     * Find path asynchronously using WorldPoints.
     */
    public void findPathAsync(WorldPoint start, WorldPoint target, PathCallback callback) {
        int startPacked = WorldPointUtil.packWorldPoint(start);
        int targetPacked = WorldPointUtil.packWorldPoint(target);
        findPathAsync(startPacked, targetPacked, callback);
    }

    /**
     * Find path synchronously using WorldPoints.
     */
    public List<WorldPoint> findPathSync(WorldPoint start, WorldPoint target) {
        int startPacked = WorldPointUtil.packWorldPoint(start);
        int targetPacked = WorldPointUtil.packWorldPoint(target);
        return findPathSync(startPacked, targetPacked);
    }

    /**
     * Get the current pathfinder's path, or empty if none.
     */
    public List<WorldPoint> getCurrentPath() {
        // Returns whatever the latest pathfinder holds. Check isPathComplete to know whether that
        // result is final.
        if (pathfinder == null)
            return new ArrayList<>();
        return unpackPath(pathfinder.getPath());
    }

    /**
     * Check if pathfinding is complete.
     */
    public boolean isPathComplete() {
        return pathfinder != null && pathfinder.isDone();
    }

    /**
     * Convert packed path to WorldPoint list.
     */
    private static List<WorldPoint> unpackPath(PrimitiveIntList packedPath) {
        List<WorldPoint> path = new ArrayList<>(packedPath.size());
        for (int i = 0; i < packedPath.size(); i++) {
            path.add(WorldPointUtil.unpackWorldPoint(packedPath.get(i)));
        }
        return path;
    }

    /**
     * Shutdown pathfinder resources.
     */
    public void shutdown() {
        cancel();
        // After shutdownNow the executor rejects new tasks, so async searches on this instance
        // stop working.
        executor.shutdownNow();
    }
}
