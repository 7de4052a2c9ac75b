package com.selberio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

import javax.inject.Inject;

import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

/**
 * Runtime overlay showing the bot's phase, status and kill count.
 */
public class SelberioOverlay extends OverlayPanel {
    private final SelberioPlugin plugin;
    private final SelberioConfig config;

    @Inject
    public SelberioOverlay(SelberioPlugin plugin, SelberioConfig config) {
        this.plugin = plugin;
        this.config = config;
        setPosition(OverlayPosition.TOP_LEFT);
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        if (!config.enablePlugin()) {
            return null;
        }

        panelComponent.getChildren().add(TitleComponent.builder()
                .text("aSelberio")
                .color(Color.CYAN)
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left("Phase")
                .right(plugin.getCurrentPhase())
                .rightColor("Dodge!".equals(plugin.getCurrentPhase()) ? Color.RED : Color.YELLOW)
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left("Status")
                .right(plugin.getStatusText())
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left("Kills")
                .right(String.valueOf(plugin.getKillCount()))
                .rightColor(Color.GREEN)
                .build());

        return super.render(graphics);
    }
}
