package com.daltelix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

import javax.inject.Inject;

import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

/**
 * Runtime overlay showing the bot's status, state, current step and the round's orders.
 */
public class DaltelixOverlay extends OverlayPanel
{
	private final DaltelixPlugin plugin;
	private final DaltelixConfig config;

	@Inject
	public DaltelixOverlay(DaltelixPlugin plugin, DaltelixConfig config)
	{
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

		panelComponent.getChildren().add(TitleComponent.builder()
			.text(plugin.isRunning() ? "aDaltelix" : "aDaltelix [STOPPED]")
			.color(plugin.isRunning() ? Color.CYAN : Color.ORANGE)
			.build());

		panelComponent.getChildren().add(LineComponent.builder()
			.left("Status")
			.right(plugin.getStatusText())
			.rightColor(plugin.isRunning() ? Color.GREEN : Color.YELLOW)
			.build());

		panelComponent.getChildren().add(LineComponent.builder()
			.left("State")
			.right(plugin.getState().toString())
			.build());

		if (!plugin.getCurrentStep().isEmpty())
		{
			panelComponent.getChildren().add(LineComponent.builder()
				.left("Step")
				.right(plugin.getCurrentStep())
				.build());
		}

		String current = (plugin.getCurrentOrderIdx() + 1) + ". ";
		for (String order : plugin.getOrderSummary().split("\n"))
		{
			if (order.isEmpty())
			{
				continue;
			}
			Color color = Color.WHITE;
			if (order.endsWith(" done"))
			{
				color = Color.GREEN;
			}
			else if (plugin.isRunning() && order.startsWith(current))
			{
				color = Color.YELLOW;
			}
			panelComponent.getChildren().add(LineComponent.builder()
				.left(order)
				.leftColor(color)
				.build());
		}

		return super.render(graphics);
	}
}
