package com.miravel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

import javax.inject.Inject;

import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.PanelComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

public class SailingOverlay extends Overlay
{
	private static final Color GREEN = new Color(0, 200, 0);
	private static final Color CYAN = new Color(100, 200, 255);
	private static final Color YELLOW = new Color(255, 200, 0);
	private static final Color RED = new Color(255, 80, 80);
	private static final Color DEFAULT_BG = new Color(50, 50, 50, 150);

	private static final String[] COMPASS = {
		"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE",
		"S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"
	};

	private final SailingPlugin plugin;
	private final SailingConfig config;
	private final PanelComponent panelComponent = new PanelComponent();

	@Inject
	private SailingOverlay(SailingPlugin plugin, SailingConfig config)
	{
		this.plugin = plugin;
		this.config = config;
		setPosition(OverlayPosition.TOP_LEFT);
		setPriority(OverlayPriority.HIGH);
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		if (!config.enablePlugin() || !plugin.isOnBoat())
		{
			return null;
		}

		panelComponent.getChildren().clear();
		panelComponent.setBackgroundColor(DEFAULT_BG);

		panelComponent.getChildren().add(TitleComponent.builder()
			.text("aSailing")
			.color(Color.WHITE)
			.build());

		// State
		Color stateColor;
		switch (plugin.getState())
		{
			case COLLECTING:
				stateColor = YELLOW;
				break;
			case DELIVERING:
				stateColor = GREEN;
				break;
			case COMPLETE:
				stateColor = CYAN;
				break;
			default:
				stateColor = RED;
				break;
		}
		panelComponent.getChildren().add(LineComponent.builder()
			.left("State:")
			.right(plugin.getStateText())
			.rightColor(stateColor)
			.build());

		// Deliveries
		Color delivColor = plugin.getDeliveries() >= 3 ? GREEN : YELLOW;
		panelComponent.getChildren().add(LineComponent.builder()
			.left("Deliveries:")
			.right(plugin.getDeliveries() + "/3")
			.rightColor(delivColor)
			.build());

		// Wind
		panelComponent.getChildren().add(LineComponent.builder()
			.left("Wind:")
			.right(plugin.isWindActive() ? "Active" : "Calm")
			.rightColor(plugin.isWindActive() ? GREEN : RED)
			.build());

		// Time
		panelComponent.getChildren().add(LineComponent.builder()
			.left("Time:")
			.right(plugin.getTrialTime())
			.rightColor(Color.WHITE)
			.build());

		return panelComponent.render(graphics);
	}
}
