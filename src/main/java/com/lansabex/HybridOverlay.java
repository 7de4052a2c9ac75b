package com.lansabex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

public class HybridOverlay extends OverlayPanel
{
    private final Client client;
    private final HybridPlugin plugin;
    private final HybridConfig config;

    @Inject
    public HybridOverlay(Client client, HybridPlugin plugin, HybridConfig config)
    {
        this.client = client;
        this.plugin = plugin;
        this.config = config;
        setPosition(OverlayPosition.TOP_LEFT);
    }

    @Override
    public Dimension render(Graphics2D graphics)
    {
        if (!config.enablePlugin()) return null;
        if (config.hideOverlay()) return null;
        if (plugin.getNpcOverhead() == null && !plugin.isDodging()) return null;

        panelComponent.getChildren().add(TitleComponent.builder()
            .text("aHybrid")
            .color(Color.CYAN)
            .build());

        // NPC overhead prayer
        if (plugin.getNpcOverhead() != null)
        {
            String oh = plugin.getNpcOverhead();
            Color ohColor = "Melee".equals(oh) ? Color.RED :
                            "Ranged".equals(oh) ? Color.GREEN : Color.CYAN;
            panelComponent.getChildren().add(LineComponent.builder()
                .left("NPC Prayer")
                .right(oh)
                .rightColor(ohColor)
                .build());
        }

        // Active protection prayer
        if (plugin.getActiveProtPrayer() != null)
        {
            panelComponent.getChildren().add(LineComponent.builder()
                .left("Protect")
                .right(plugin.getActiveProtPrayer().replace("Protect from ", ""))
                .rightColor(Color.GREEN)
                .build());
        }

        // Switch countdown
        int blocked = plugin.getBlockedCount();
        if (blocked > 0)
        {
            int remaining = 3 - blocked;
            Color countColor = remaining <= 1 ? Color.RED : Color.YELLOW;
            panelComponent.getChildren().add(LineComponent.builder()
                .left("Switch in")
                .right(remaining + " blocks")
                .rightColor(countColor)
                .build());
        }

        // Boulder dodge
        if (plugin.isDodging())
        {
            panelComponent.getChildren().add(LineComponent.builder()
                .left("Boulder")
                .right("Dodging (" + plugin.getBoulderDodgeTicks() + ")")
                .rightColor(Color.ORANGE)
                .build());
        }

        return super.render(graphics);
    }
}
