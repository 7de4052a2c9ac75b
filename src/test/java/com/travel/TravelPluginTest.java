package com.travel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syritro.NavigatorListener;
import com.syritro.TestDestination;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.runelite.api.CollisionData;
import net.runelite.api.GameState;
import net.runelite.api.MenuAction;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameStateChanged;
import net.runelite.client.ui.overlay.Overlay;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import standin.Host;
import standin.StandInClient.MenuActionCall;
import standin.StandInPlayer;

class TravelPluginTest {

    private static final WorldPoint START = new WorldPoint(3200, 3200, 0);
    /** The player stands on scene tile (52, 52). */
    private static final int BASE = 3148;

    private Host host;
    private StandInPlayer player;
    private final int[][] flags = new int[104][104];
    private final List<String> outcomes = new ArrayList<>();
    private final NavigatorListener listener = new NavigatorListener() {
        @Override
        public void onNavigationComplete(WorldPoint destination) {
            outcomes.add("complete " + destination);
        }

        @Override
        public void onNavigationFailed(String reason) {
            outcomes.add("failed: " + reason);
        }
    };

    @BeforeEach
    void setUp() {
        host = new Host();
        player = new StandInPlayer(host.client, "me", START);
        host.client.setLocalPlayer(player);
        host.client.setBase(BASE, BASE);
        CollisionData plane0 = () -> flags;
        host.client.setCollisionMaps(new CollisionData[] { plane0 });
    }

    private void set(String key, String value) {
        host.configManager.setConfiguration("atravel", key, value);
    }

    private List<MenuActionCall> walks() {
        List<MenuActionCall> walks = new ArrayList<>();
        for (MenuActionCall call : host.client.menuActions)
            if (call.action == MenuAction.WALK)
                walks.add(call);
        return walks;
    }

    @Test
    void tripInTheSceneWalksEveryIntervalAndArrives() {
        TravelPlugin plugin = host.start(TravelPlugin.class);
        WorldPoint dest = START.dx(10);
        plugin.travelTo(dest, listener);
        assertEquals("Walking", plugin.getPhase());
        assertEquals(dest, plugin.getWaypoints().get(plugin.getWaypointCount() - 1));

        host.tick();
        assertEquals(1, walks().size());
        // Seven tiles along the path, in scene coordinates.
        assertEquals(52 + 7, walks().get(0).p0);
        assertEquals(52, walks().get(0).p1);
        host.tick();
        host.tick();
        assertEquals(1, walks().size());
        host.tick();
        assertEquals(2, walks().size());

        player.setWorldLocation(dest.dx(-1));
        host.tick();
        assertEquals(List.of("complete " + dest), outcomes);
        assertFalse(plugin.isTraveling());
        assertEquals("Arrived", plugin.getStatusText());
    }

    @Test
    void stopEndsTheTripWithoutClickingOrReporting() {
        TravelPlugin plugin = host.start(TravelPlugin.class);
        plugin.travelTo(START.dx(10), listener);
        plugin.stopTravel("test");
        host.tick();
        host.tick();

        assertFalse(plugin.isTraveling());
        assertEquals("Stopped: test", plugin.getStatusText());
        assertTrue(walks().isEmpty());
        assertTrue(outcomes.isEmpty());
    }

    @Test
    void hotkeysTravelToTheCustomTileElseThePresetAndStop() {
        set("travelKey", KeyEvent.VK_F5 + ":0");
        set("stopKey", KeyEvent.VK_F6 + ":0");
        set("customX", "3205");
        set("customY", "3210");
        TravelPlugin plugin = host.start(TravelPlugin.class);

        host.pressKey(KeyEvent.VK_F5);
        assertFalse(plugin.isTraveling(), "the travel key waits for enablePlugin");

        set("enablePlugin", "true");
        host.pressKey(KeyEvent.VK_F5);
        assertTrue(plugin.isTraveling());
        assertEquals(new WorldPoint(3205, 3210, 0), plugin.getCurrentDestination());

        host.pressKey(KeyEvent.VK_F6);
        assertFalse(plugin.isTraveling());

        set("customX", "0");
        host.pressKey(KeyEvent.VK_F5);
        assertEquals(TestDestination.GRAND_EXCHANGE.getWorldPoint(), plugin.getCurrentDestination());
        host.pressKey(KeyEvent.VK_F6);
    }

    @Test
    void teleportsThroughNavigatorWhenUseTeleportsIsOn() {
        WorldPoint lumbridge = new WorldPoint(3222, 3218, 0);
        WorldPoint varrock = new WorldPoint(3212, 3424, 0);
        player.setWorldLocation(lumbridge);
        host.client.setBase(lumbridge.getX() - 52, lumbridge.getY() - 52);
        TravelPlugin plugin = host.start(TravelPlugin.class);

        plugin.travelTo(varrock, listener);
        assertEquals("Teleport", plugin.getPhase());
        assertEquals("Nav: Casting Varrock Teleport", plugin.getStatusText());
        for (int i = 0; i < 8; i++)
            host.tick();
        assertEquals("Cast", host.client.lastMenuAction().option);
        assertEquals("Varrock Teleport", host.client.lastMenuAction().target);

        host.post(new GameStateChanged(GameState.LOADING));
        player.setWorldLocation(varrock);
        host.client.setBase(varrock.getX() - 52, varrock.getY() - 52);
        host.tick();
        assertEquals(List.of("complete " + varrock), outcomes);
    }

    @Test
    void overlaysDrawThePathAndTheTrip() {
        TravelPlugin plugin = host.start(TravelPlugin.class);
        TravelOverlay panel = null;
        TravelPathOverlay path = null;
        for (Overlay o : host.overlayManager.getOverlays()) {
            if (o instanceof TravelOverlay)
                panel = (TravelOverlay) o;
            if (o instanceof TravelPathOverlay)
                path = (TravelPathOverlay) o;
        }
        assertNull(path.render(null), "nothing to draw before a trip");

        plugin.travelTo(START.dx(10), listener);
        // 32 pixels a tile, the player's tile at the canvas centre (382, 251).
        BufferedImage image = host.render(path);
        Color firstStep = new Color(image.getRGB(382 + 32, 251), true);
        Color dest = new Color(image.getRGB(382 + 320, 251), true);
        assertEquals(0, image.getRGB(382, 251), "the player's own tile is not on the path");
        assertTrue(firstStep.getGreen() > 200 && firstStep.getRed() == 0, "waypoint green: " + firstStep);
        assertTrue(dest.getRed() > 200 && dest.getGreen() == 0, "destination red: " + dest);

        BufferedImage info = host.render(panel);
        assertTrue(hasPixel(info, Color.YELLOW), "status Walking in yellow");
        assertTrue(hasPixel(info, Color.ORANGE), "phase in orange");
    }

    private static boolean hasPixel(BufferedImage image, Color color) {
        for (int x = 0; x < 160; x++)
            for (int y = 0; y < 120; y++)
                if ((image.getRGB(x, y) & 0xFFFFFF) == (color.getRGB() & 0xFFFFFF))
                    return true;
        return false;
    }

    @Test
    @Timeout(60)
    void beyondTheSceneTheGlobalPathIsWalked() throws InterruptedException {
        set("useTeleports", "false");
        TravelPlugin plugin = host.start(TravelPlugin.class);
        WorldPoint dest = START.dx(100);
        plugin.travelTo(dest, listener);
        assertEquals("Pathing", plugin.getPhase());

        // The search runs on GlobalPathfinder's worker thread: tick until its path is taken, however long it takes.
        while ("Pathing".equals(plugin.getPhase())) {
            Thread.sleep(10);
            host.tick();
        }
        assertEquals("Walking", plugin.getPhase());
        assertEquals(dest, plugin.getWaypoints().get(plugin.getWaypointCount() - 1));
        assertEquals(52 + 7, host.client.lastMenuAction().p0);
    }

    @Test
    void noPathFailsAndTellsTheListener() {
        WorldPoint dest = START.dx(10);
        for (int dx = -1; dx <= 1; dx++)
            for (int dy = -1; dy <= 1; dy++)
                if (dx != 0 || dy != 0)
                    flags[52 + 10 + dx][52 + dy] = 0x100;
        TravelPlugin plugin = host.start(TravelPlugin.class);

        plugin.travelTo(dest, listener);
        assertFalse(plugin.isTraveling());
        assertEquals(List.of("failed: No path to 3210, 3200"), outcomes);
        assertEquals("Failed: No path to 3210, 3200", plugin.getStatusText());
    }
}
