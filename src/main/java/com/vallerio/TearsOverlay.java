/*
 * Draws a top-left panel with a title and the plugin's status text, and adds the timer, tear count
 * and blue-stream count while the plugin reports the minigame is running. Every value is read from
 * the plugin on each frame, and the overlay keeps no state of its own.
 */
package com.vallerio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

import javax.inject.Inject;

import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

/**
 * Runtime overlay showing the bot's status and, during the minigame, its timer, tears and blue streams.
 */
public class TearsOverlay extends OverlayPanel
{
    private final TearsPlugin plugin;
    private final TearsConfig config;

    @Inject
    public TearsOverlay(TearsPlugin plugin, TearsConfig config)
    {
        this.plugin = plugin;
        this.config = config;
        setPosition(OverlayPosition.TOP_LEFT);
    }

    @Override
    public Dimension render(Graphics2D graphics)
    {
        // Returning null before any child is added hides the panel entirely while the master
        // switch is off.
        if (!config.enablePlugin())
        {
            return null;
        }

        // Children are added again on every frame. OverlayPanel's render clears them after
        // drawing, so the list does not grow.
        panelComponent.getChildren().add(TitleComponent.builder()
            .text("aTears")
            .color(Color.CYAN)
            .build());

        panelComponent.getChildren().add(LineComponent.builder()
            .left("Status")
            .right(plugin.getStatusText())
            .rightColor(Color.YELLOW)
            .build());

        if (plugin.isInMinigame())
        {
            panelComponent.getChildren().add(LineComponent.builder()
                .left("Timer")
                .right(plugin.getTimerText())
                .build());

            panelComponent.getChildren().add(LineComponent.builder()
                .left("Tears")
                .right(String.valueOf(plugin.getTearsCollected()))
                .rightColor(Color.GREEN)
                .build());

            panelComponent.getChildren().add(LineComponent.builder()
                .left("Blue streams")
                .right(String.valueOf(plugin.getBlueStreamCount()))
                .rightColor(plugin.getBlueStreamCount() > 0 ? Color.CYAN : Color.RED)
                .build());
        }

        // super.render lays out and paints the children added above and returns the panel's size.
        return super.render(graphics);
    }
}
