/*
 * Draws a top-left text panel with the travel plugin's state on each frame. render reads status,
 * destination, waypoint progress and phase from the plugin passed to setPlugin and builds title
 * and line components from them. It colours the status with statusColor and leaves the drawing to
 * the panel base class. Nothing appears until setPlugin has been called, because render returns
 * null while the plugin is missing.
 */
package com.travel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

public class TravelOverlay extends OverlayPanel {

    @Inject
    private Client client;

    @Inject
    private TravelConfig config;

    private TravelPlugin plugin;

    @Inject
    public TravelOverlay() {
        setPosition(OverlayPosition.TOP_LEFT);
    }

    void setPlugin(TravelPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        if (plugin == null)
            return null;
        // The panel shows when the plugin is enabled or a trip is running; e.g. disabled but
        // traveling still shows it, while hideOverlay hides it in every case.
        if (!config.enablePlugin() && !plugin.isTraveling())
            return null;
        if (config.hideOverlay())
            return null;

        String state = plugin.getStatusText();
        boolean active = plugin.isTraveling();

        // Components are added on every render call, and the super.render call at the end draws
        // them.
        panelComponent.getChildren().add(
                TitleComponent.builder()
                        .text(active ? "aTravel [ACTIVE]" : "aTravel")
                        .color(active ? Color.GREEN : Color.CYAN)
                        .build());

        panelComponent.getChildren().add(
                LineComponent.builder()
                        .left("Status")
                        .right(state)
                        .rightColor(statusColor(state))
                        .build());

        WorldPoint dest = plugin.getCurrentDestination();
        if (dest != null) {
            panelComponent.getChildren().add(
                    LineComponent.builder()
                            .left("Target")
                            .right(dest.getX() + ", " + dest.getY())
                            .build());

            if (client.getLocalPlayer() != null) {
                // Recomputed each frame; under 10 tiles shows green, so 9 is green and 10 is
                // white.
                int dist = client.getLocalPlayer().getWorldLocation().distanceTo(dest);
                panelComponent.getChildren().add(
                        LineComponent.builder()
                                .left("Distance")
                                .right(dist + " tiles")
                                .rightColor(dist < 10 ? Color.GREEN : Color.WHITE)
                                .build());
            }
        }

        // Shows the current index over the total, e.g. 2/7, and is left out when there are no
        // waypoints.
        int waypoints = plugin.getWaypointCount();
        if (waypoints > 0) {
            panelComponent.getChildren().add(
                    LineComponent.builder()
                            .left("Waypoints")
                            .right(plugin.getCurrentWaypointIndex() + "/" + waypoints)
                            .build());
        }

        String phase = plugin.getPhase();
        if (phase != null && !phase.isEmpty()) {
            panelComponent.getChildren().add(
                    LineComponent.builder()
                            .left("Phase")
                            .right(phase)
                            .rightColor(Color.ORANGE)
                            .build());
        }

        return super.render(graphics);
    }

    /**
     * Case-sensitive substring tests in a fixed order, where the first match wins; e.g. "Nav
     * Complete" is green because "Complete" is tested before "Nav".
     */
    private Color statusColor(String status) {
        if (status.contains("Arrived") || status.contains("Complete"))
            return Color.GREEN;
        if (status.contains("Failed"))
            return Color.RED;
        if (status.contains("Walking") || status.contains("Pathing"))
            return Color.YELLOW;
        if (status.contains("Teleport") || status.contains("Nav"))
            return Color.ORANGE;
        return Color.WHITE;
    }
}
