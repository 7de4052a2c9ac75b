package com.sydetix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

import javax.inject.Inject;

import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

public class SpiceOverlay extends OverlayPanel
{
    private final SpicePlugin plugin;
    private final SpiceConfig config;

    @Inject
    public SpiceOverlay(SpicePlugin plugin, SpiceConfig config)
    {
        this.plugin = plugin;
        this.config = config;
        setPosition(OverlayPosition.BOTTOM_LEFT);
        setPriority(OverlayPriority.LOW);
    }

    @Override
    public Dimension render(Graphics2D graphics)
    {
        // Returning null draws nothing, and returning before any lines are added keeps the panel
        // empty while hidden.
        if (!config.enablePlugin() || config.hideOverlay())
        {
            return null;
        }

        // OverlayPanel clears these children after every render, so the lines are rebuilt each
        // frame.
        panelComponent.getChildren().add(TitleComponent.builder()
                .text("aSpice")
                .color(Color.ORANGE)
                .build());

        SpicePlugin.SpiceState state = plugin.getState();
        // Only IDLE and FIGHTING get their own colours; every other state is shown green.
        Color stateColor = state == SpicePlugin.SpiceState.IDLE ? Color.GRAY
                : state == SpicePlugin.SpiceState.FIGHTING ? Color.YELLOW : Color.GREEN;
        panelComponent.getChildren().add(LineComponent.builder()
                .left("State")
                .right(state.name())
                .rightColor(stateColor)
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left("Spice")
                .right(String.valueOf(plugin.getSpiceCount()))
                .rightColor(Color.ORANGE)
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left("Fights")
                .right(String.valueOf(plugin.getFightCount()))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left("Fish Left")
                .right(String.valueOf(plugin.getFishCount()))
                .rightColor(plugin.getFishCount() <= 3 ? Color.RED : Color.GREEN)
                .build());

        // Cat HP is only shown while fighting.
        if (state == SpicePlugin.SpiceState.FIGHTING)
        {
            int catHpPct = plugin.getCatHpPercent();
            // Above 50 is green, 26 to 50 is yellow, and 25 or below is red; for example, 50 is
            // yellow and 25 is red.
            Color hpColor = catHpPct > 50 ? Color.GREEN : catHpPct > 25 ? Color.YELLOW : Color.RED;
            panelComponent.getChildren().add(LineComponent.builder()
                    .left("Cat HP")
                    .right(catHpPct + "%")
                    .rightColor(hpColor)
                    .build());
        }

        return super.render(graphics);
    }
}
