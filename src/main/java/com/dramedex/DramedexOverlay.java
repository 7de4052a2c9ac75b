package com.dramedex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Skill;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

public class DramedexOverlay extends OverlayPanel
{
	private final Client client;
	private final DramedexPlugin plugin;
	private final DramedexConfig config;

	@Inject
	public DramedexOverlay(Client client, DramedexPlugin plugin, DramedexConfig config)
	{
		this.client = client;
		this.plugin = plugin;
		this.config = config;
		setPosition(OverlayPosition.TOP_LEFT);
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		if (!config.enablePlugin() || config.hideOverlay()) return null;

		panelComponent.getChildren().add(TitleComponent.builder()
			.text("aCalvarion — " + plugin.getBossName())
			.color(config.fullAuto() ? Color.GREEN : Color.CYAN)
			.build());

		int hp = client.getBoostedSkillLevel(Skill.HITPOINTS);
		int maxHp = client.getRealSkillLevel(Skill.HITPOINTS);
		panelComponent.getChildren().add(LineComponent.builder()
			.left("HP")
			.right(hp + " / " + maxHp)
			.rightColor(hp < maxHp * config.eatThreshold() / 100 ? Color.RED : Color.GREEN)
			.build());

		int prayer = client.getBoostedSkillLevel(Skill.PRAYER);
		int maxPrayer = client.getRealSkillLevel(Skill.PRAYER);
		panelComponent.getChildren().add(LineComponent.builder()
			.left("Prayer")
			.right(prayer + " / " + maxPrayer)
			.rightColor(prayer < maxPrayer * config.restoreThreshold() / 100 ? Color.RED : Color.GREEN)
			.build());

		panelComponent.getChildren().add(LineComponent.builder()
			.left("Status")
			.right(plugin.getStatusText())
			.rightColor(Color.YELLOW)
			.build());

		if (plugin.getHellhoundCount() > 0)
		{
			panelComponent.getChildren().add(LineComponent.builder()
				.left("Hellhounds")
				.right(String.valueOf(plugin.getHellhoundCount()))
				.rightColor(Color.ORANGE)
				.build());
		}

		panelComponent.getChildren().add(LineComponent.builder()
			.left("Kills")
			.right(String.valueOf(plugin.getKills()))
			.build());

		return super.render(graphics);
	}
}
