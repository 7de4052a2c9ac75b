package com.cytavex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

/**
 * Runtime overlay showing current bot state and session stats.
 */
public class CrabsOverlay extends OverlayPanel
{
	private final Client client;
	private final CrabsPlugin plugin;
	private final CrabsConfig config;

	@Inject
	public CrabsOverlay(Client client, CrabsPlugin plugin, CrabsConfig config)
	{
		this.client = client;
		this.plugin = plugin;
		this.config = config;
		setPosition(OverlayPosition.TOP_LEFT);
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		if (!config.enablePlugin())
		{
			return null;
		}

		if (config.hideOverlay())
		{
			return null;
		}

		panelComponent.getChildren().add(TitleComponent.builder()
			.text(plugin.isPaused() ? "aCrabs [PAUSED]" : "aCrabs")
			.color(plugin.isPaused() ? Color.ORANGE : Color.CYAN)
			.build());

		panelComponent.getChildren().add(LineComponent.builder()
			.left("Target")
			.right(plugin.getTargetDisplayName())
			.build());

		panelComponent.getChildren().add(LineComponent.builder()
			.left("Status")
			.right(plugin.getStatusText())
			.rightColor(plugin.getStatusText().equals("Fighting") ? Color.GREEN : Color.YELLOW)
			.build());

		panelComponent.getChildren().add(LineComponent.builder()
			.left("Kills")
			.right(String.valueOf(plugin.getKillCount()))
			.build());

		long elapsed = System.currentTimeMillis() - plugin.getSessionStartTime();
		long mins = elapsed / 60000;
		panelComponent.getChildren().add(LineComponent.builder()
			.left("Time")
			.right(mins + "m")
			.build());

		if (plugin.isNavigating())
		{
			panelComponent.getChildren().add(LineComponent.builder()
				.left("Nav")
				.right(plugin.getNavStatusText())
				.rightColor(Color.ORANGE)
				.build());
		}

		return super.render(graphics);
	}
}
