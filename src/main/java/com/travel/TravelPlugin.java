package com.travel;

import com.google.inject.Provides;
import com.syritro.Navigator;
import com.syritro.NavigatorHelper;
import com.syritro.NavigatorListener;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.input.KeyManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.util.HotkeyListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * aTravel: travels to a tile for its hotkeys and for other plugins (travelTo / stopTravel). A trip
 * may start with one of Navigator's teleports, then click-walks along waypoints: PathFinder's inside
 * the loaded scene, GlobalPathfinder's beyond it. The listener hears the end of the trip on a game
 * tick.
 */
@PluginDescriptor(
        name = "aTravel",
        description = "Travel to a destination by teleport and pathfinding walk",
        tags = {"travel", "walk", "pathfinding", "teleport"},
        hidden = true
)
public class TravelPlugin extends Plugin {

    private static final Logger log = LoggerFactory.getLogger(TravelPlugin.class);

    /** A trip has arrived, and a waypoint is reached, within this many tiles. */
    private static final int ARRIVE_DISTANCE = 2;
    /** The furthest waypoint a walk click aims at, in tiles. */
    private static final int CLICK_REACH = 7;

    private static final String PHASE_TELEPORT = "Teleport";
    private static final String PHASE_PATHING = "Pathing";
    private static final String PHASE_WALKING = "Walking";

    @Inject
    private Client client;

    @Inject
    private TravelConfig config;

    @Inject
    private OverlayManager overlayManager;

    @Inject
    private TravelOverlay overlay;

    @Inject
    private TravelPathOverlay pathOverlay;

    @Inject
    private KeyManager keyManager;

    private Navigator navigator;
    private GlobalPathfinder globalPathfinder;

    private boolean traveling = false;
    private WorldPoint destination;
    private NavigatorListener listener;
    private List<WorldPoint> waypoints = Collections.emptyList();
    private int waypointIndex = 0;
    private String phase = "";
    private String statusText = "Idle";
    private int walkTicks = 0;
    /** Counts trips, so that a global path found for an earlier trip is dropped. */
    private int trip = 0;
    /** Written by GlobalPathfinder's worker thread, taken on the next game tick. */
    private volatile PendingPath pendingPath;

    private final HotkeyListener travelHotkey = new HotkeyListener(() -> config.travelKey()) {
        @Override
        public void hotkeyPressed() {
            if (!config.enablePlugin())
                return;
            travelTo(configuredDestination(), null);
        }
    };

    private final HotkeyListener stopHotkey = new HotkeyListener(() -> config.stopKey()) {
        @Override
        public void hotkeyPressed() {
            stopTravel("Stop hotkey");
        }
    };

    @Provides
    TravelConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(TravelConfig.class);
    }

    @Override
    protected void startUp() {
        navigator = new Navigator(client);
        globalPathfinder = new GlobalPathfinder(client);
        globalPathfinder.initialize();
        overlay.setPlugin(this);
        pathOverlay.setPlugin(this);
        overlayManager.add(overlay);
        overlayManager.add(pathOverlay);
        keyManager.registerKeyListener(travelHotkey);
        keyManager.registerKeyListener(stopHotkey);
    }

    @Override
    protected void shutDown() {
        stopTravel("Plugin stopped");
        keyManager.unregisterKeyListener(travelHotkey);
        keyManager.unregisterKeyListener(stopHotkey);
        overlayManager.remove(overlay);
        overlayManager.remove(pathOverlay);
        globalPathfinder.shutdown();
    }

    /**
     * The custom tile when both its coordinates are set, else the preset destination.
     */
    WorldPoint configuredDestination() {
        if (config.customX() > 0 && config.customY() > 0)
            return new WorldPoint(config.customX(), config.customY(), config.customPlane());
        return config.destination().getWorldPoint();
    }

    /**
     * Starts a trip, replacing any running one (whose listener then hears nothing). The listener,
     * which may be null, is told of arrival or failure.
     */
    public void travelTo(WorldPoint dest, NavigatorListener listener) {
        endTrip("Starting");
        this.destination = dest;
        this.listener = listener;
        this.traveling = true;
        log.info("[TRAVEL] Travel to {}", dest);

        if (config.useTeleports()) {
            phase = PHASE_TELEPORT;
            navigator.navigateTo(dest, new NavigatorListener() {
                @Override
                public void onNavigationComplete(WorldPoint d) {
                    navigator.reset();
                    planWalk();
                }

                @Override
                public void onNavigationFailed(String reason) {
                    fail(reason);
                }
            });
            // Navigator walks when no teleport beats walking; the walk is then this plugin's.
            if (traveling && PHASE_TELEPORT.equals(phase) && navigator.getState() == Navigator.State.WALKING) {
                navigator.reset();
                planWalk();
            } else if (traveling && PHASE_TELEPORT.equals(phase)) {
                statusText = "Nav: " + navigator.getStatusText();
            }
            return;
        }
        planWalk();
    }

    /**
     * Stops the running trip without telling its listener: the caller knows.
     */
    public void stopTravel(String reason) {
        if (!traveling)
            return;
        log.info("[TRAVEL] Stopped: {}", reason);
        endTrip("Stopped: " + reason);
    }

    @Subscribe
    public void onGameStateChanged(GameStateChanged event) {
        navigator.onGameStateChanged(event);
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        PendingPath pending = pendingPath;
        if (pending != null) {
            pendingPath = null;
            if (traveling && pending.trip == trip && PHASE_PATHING.equals(phase))
                followPath(pending.path);
        }
        if (!traveling)
            return;

        if (PHASE_TELEPORT.equals(phase)) {
            navigator.onGameTick();
            if (!traveling || !PHASE_TELEPORT.equals(phase))
                return;
            // After the teleport lands, the walk left to the destination is this plugin's.
            if (navigator.getState() == Navigator.State.WALKING) {
                navigator.reset();
                planWalk();
            } else {
                statusText = "Nav: " + navigator.getStatusText();
            }
        } else if (PHASE_WALKING.equals(phase)) {
            walk();
        }
    }

    /**
     * Finds the waypoints from the player's tile: PathFinder when the destination lies in the loaded
     * scene on the player's plane, else GlobalPathfinder, whose result comes on a later tick.
     */
    private void planWalk() {
        Player player = client.getLocalPlayer();
        if (player == null) {
            fail("No local player");
            return;
        }
        WorldPoint pos = player.getWorldLocation();
        if (pos.distanceTo(destination) <= ARRIVE_DISTANCE) {
            arrive();
            return;
        }
        if (destination.getPlane() == client.getPlane() && LocalPoint.fromWorld(client, destination) != null) {
            followPath(PathFinder.findPath(client, destination));
            return;
        }
        phase = PHASE_PATHING;
        statusText = "Pathing to " + destination.getX() + ", " + destination.getY();
        int forTrip = trip;
        globalPathfinder.refresh();
        globalPathfinder.findPathAsync(pos, destination, path -> pendingPath = new PendingPath(forTrip, path));
    }

    private void followPath(List<WorldPoint> path) {
        Player player = client.getLocalPlayer();
        if (player == null) {
            fail("No local player");
            return;
        }
        // A path that leads no further than the player stands cannot bring the trip closer.
        if (path.isEmpty() || path.get(path.size() - 1).distanceTo(player.getWorldLocation()) <= ARRIVE_DISTANCE) {
            fail("No path to " + destination.getX() + ", " + destination.getY());
            return;
        }
        waypoints = path;
        waypointIndex = 0;
        walkTicks = 0;
        phase = PHASE_WALKING;
        statusText = "Walking (" + player.getWorldLocation().distanceTo(destination) + " tiles)";
    }

    /**
     * One tick of walking: arrival, waypoint progress, and every walkInterval ticks a click toward
     * the furthest upcoming waypoint within reach.
     */
    private void walk() {
        Player player = client.getLocalPlayer();
        if (player == null)
            return;
        WorldPoint pos = player.getWorldLocation();
        int dist = pos.distanceTo(destination);
        if (dist <= ARRIVE_DISTANCE) {
            arrive();
            return;
        }

        for (int i = waypoints.size() - 1; i >= waypointIndex; i--) {
            if (pos.distanceTo(waypoints.get(i)) <= ARRIVE_DISTANCE) {
                waypointIndex = i + 1;
                break;
            }
        }
        // The waypoints ran out short of the destination (a path to the scene edge or a partial
        // global path): plan again from here.
        if (waypointIndex >= waypoints.size()) {
            planWalk();
            return;
        }

        statusText = "Walking (" + dist + " tiles)";
        if (walkTicks++ % Math.max(1, config.walkInterval()) != 0)
            return;

        WorldPoint target = waypoints.get(waypointIndex);
        for (int i = waypointIndex + 1; i < waypoints.size() && pos.distanceTo(waypoints.get(i)) <= CLICK_REACH; i++)
            target = waypoints.get(i);
        NavigatorHelper.walkToward(client, target, CLICK_REACH);
    }

    private void arrive() {
        WorldPoint dest = destination;
        NavigatorListener l = listener;
        log.info("[TRAVEL] Arrived at {}", dest);
        endTrip("Arrived");
        if (l != null)
            l.onNavigationComplete(dest);
    }

    private void fail(String reason) {
        NavigatorListener l = listener;
        log.warn("[TRAVEL] Failed: {}", reason);
        endTrip("Failed: " + reason);
        if (l != null)
            l.onNavigationFailed(reason);
    }

    /**
     * Clears the trip before any listener runs, so that a listener may start the next trip. The
     * destination stays for the overlay.
     */
    private void endTrip(String status) {
        traveling = false;
        listener = null;
        waypoints = Collections.emptyList();
        waypointIndex = 0;
        phase = "";
        statusText = status;
        trip++;
        pendingPath = null;
        if (navigator != null)
            navigator.reset();
        if (globalPathfinder != null)
            globalPathfinder.cancel();
    }

    public boolean isTraveling() {
        return traveling;
    }

    public String getStatusText() {
        return statusText;
    }

    public WorldPoint getCurrentDestination() {
        return destination;
    }

    public List<WorldPoint> getWaypoints() {
        return waypoints;
    }

    public int getWaypointCount() {
        return waypoints.size();
    }

    public int getCurrentWaypointIndex() {
        return waypointIndex;
    }

    public String getPhase() {
        return phase;
    }

    private static final class PendingPath {
        final int trip;
        final List<WorldPoint> path;

        PendingPath(int trip, List<WorldPoint> path) {
            this.trip = trip;
            this.path = path;
        }
    }
}
