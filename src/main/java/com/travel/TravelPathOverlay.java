/*
 * Highlights the remaining route on the game scene by filling and outlining tile polygons. render
 * reads the waypoints, the current waypoint index and the destination from the plugin passed to
 * setPlugin. It draws each waypoint from that index onward in green, the last one in red, and then
 * marks the destination tile in red. It returns null because it paints straight onto the scene
 * layer rather than sizing a panel.
 */
package com.travel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.util.List;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;

public class TravelPathOverlay extends Overlay {

    /**
     * Fills are more transparent than borders (alpha 80 against 150, 120 against 200), so the
     * ground stays visible under each tile.
     */
    private static final Color PATH_COLOR = new Color(0, 255, 100, 80);

    private static final Color PATH_BORDER = new Color(0, 255, 100, 150);

    private static final Color DEST_COLOR = new Color(255, 0, 0, 120);
    private static final Color DEST_BORDER = new Color(255, 0, 0, 200);

    @Inject
    private Client client;

    @Inject
    private TravelConfig config;

    private TravelPlugin plugin;

    @Inject
    public TravelPathOverlay() {
        setPosition(OverlayPosition.DYNAMIC);
        setLayer(OverlayLayer.ABOVE_SCENE);
        setPriority(OverlayPriority.LOW);
    }

    void setPlugin(TravelPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        if (plugin == null)
            return null;
        if (!config.enablePlugin() && !plugin.isTraveling())
            return null;

        List<WorldPoint> path = plugin.getWaypoints();
        if (path == null || path.isEmpty())
            return null;

        // Drawing is skipped while there is no local player.
        WorldPoint playerPos = client.getLocalPlayer() != null ? client.getLocalPlayer().getWorldLocation() : null;
        if (playerPos == null)
            return null;

        int startIdx = plugin.getCurrentWaypointIndex();

        // Starts at the current waypoint so passed tiles are not drawn; e.g. index 2 of 5 draws
        // waypoints 2, 3 and 4, with 4 in red. An index at or past the end draws nothing.
        for (int i = startIdx; i < path.size(); i++) {
            WorldPoint wp = path.get(i);

            // Waypoints outside the loaded scene have no local point and are skipped, so only the
            // nearby part of a long route shows.
            LocalPoint lp = LocalPoint.fromWorld(client.getTopLevelWorldView(), wp);
            if (lp == null)
                continue;

            Polygon poly = Perspective.getCanvasTilePoly(client, lp);
            if (poly == null)
                continue;

            boolean isDestination = (i == path.size() - 1);

            if (isDestination) {
                graphics.setColor(DEST_COLOR);
                graphics.fillPolygon(poly);
                graphics.setColor(DEST_BORDER);
                graphics.drawPolygon(poly);
            } else {
                graphics.setColor(PATH_COLOR);
                graphics.fillPolygon(poly);
                graphics.setColor(PATH_BORDER);
                graphics.drawPolygon(poly);
            }
        }

        // Drawn apart from the waypoint loop, so the destination is marked even when no waypoint
        // lies on it.
        WorldPoint dest = plugin.getCurrentDestination();
        if (dest != null) {
            LocalPoint dlp = LocalPoint.fromWorld(client.getTopLevelWorldView(), dest);
            if (dlp != null) {
                Polygon dpoly = Perspective.getCanvasTilePoly(client, dlp);
                if (dpoly != null) {
                    graphics.setColor(DEST_COLOR);
                    graphics.fillPolygon(dpoly);
                    graphics.setColor(DEST_BORDER);
                    graphics.drawPolygon(dpoly);
                }
            }
        }

        return null;
    }
}
