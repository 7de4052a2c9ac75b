package com.calmetia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

import javax.inject.Inject;

import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

/**
 * Runtime overlay showing the run's status, step and patch.
 */
public class DailiesOverlay extends OverlayPanel
{
	private final DailiesPlugin plugin;
	private final DailiesConfig config;

	@Inject
	public DailiesOverlay(DailiesPlugin plugin, DailiesConfig config)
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
			.text("aDailies")
			.color(plugin.isRunning() ? Color.GREEN : Color.CYAN)
			.build());

		panelComponent.getChildren().add(LineComponent.builder()
			.left("Status")
			.right(plugin.getStatusText())
			.rightColor(plugin.isRunning() ? Color.GREEN : Color.YELLOW)
			.build());

		if (plugin.isRunning())
		{
			panelComponent.getChildren().add(LineComponent.builder()
				.left("Step")
				.right(plugin.getCurrentStep())
				.build());

			if (plugin.getCurrentPatch() != null)
			{
				panelComponent.getChildren().add(LineComponent.builder()
					.left("Patch")
					.right(plugin.getCurrentPatch().getName())
					.build());
			}
		}

		return super.render(graphics);
	}
}
