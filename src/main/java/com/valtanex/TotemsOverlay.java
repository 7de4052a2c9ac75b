/*
 * Draws a top-left panel showing the plugin's state name, the current site, log and longbow
 * counts, and laps, all read from the plugin on every frame. It draws nothing while the master
 * switch is off or while the hide option is set.
 */
package com.valtanex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

import javax.inject.Inject;

import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

/**
 * Runtime overlay showing the bot's state, current totem site, supplies and laps.
 */
public class TotemsOverlay extends OverlayPanel {
    private final TotemsPlugin plugin;
    private final TotemsConfig config;

    @Inject
    public TotemsOverlay(TotemsPlugin plugin, TotemsConfig config) {
        this.plugin = plugin;
        this.config = config;
        setPosition(OverlayPosition.TOP_LEFT);
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        if (!config.enablePlugin()) {
            return null;
        }

        // Checked only after enablePlugin, and either check on its own is enough to suppress the
        // panel.
        if (config.hideOverlay()) {
            return null;
        }

        panelComponent.getChildren().add(TitleComponent.builder()
                .text("aTotems")
                .color(Color.CYAN)
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left("State")
                .right(plugin.getState().name())
                .rightColor(Color.YELLOW)
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left("Site")
                .right(String.valueOf(plugin.getCurrentSiteIndex() + 1))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left("Logs")
                .right(String.valueOf(plugin.getLogsCount()))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left("Longbows")
                .right(String.valueOf(plugin.getLongbowCount()))
                .rightColor(plugin.getLongbowCount() > 0 ? Color.GREEN : Color.RED)
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left("Laps")
                .right(String.valueOf(plugin.getLapCount()))
                .build());

        return super.render(graphics);
    }
}
