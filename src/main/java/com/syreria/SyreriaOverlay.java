package com.syreria;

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

public class SyreriaOverlay extends OverlayPanel
{
	private final Client client;
	private final SyreriaPlugin plugin;
	private final SyreriaConfig config;

	@Inject
	public SyreriaOverlay(Client client, SyreriaPlugin plugin, SyreriaConfig config)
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
		if (!plugin.isInFight()) return null;

		panelComponent.getChildren().add(TitleComponent.builder()
			.text("aSyreria")
			.color(Color.CYAN)
			.build());

		// HP
		int hp = client.getBoostedSkillLevel(Skill.HITPOINTS);
		int maxHp = client.getRealSkillLevel(Skill.HITPOINTS);
		int eatAt = maxHp * config.eatThreshold() / 100;
		panelComponent.getChildren().add(LineComponent.builder()
			.left("HP")
			.right(hp + " / " + maxHp)
			.rightColor(hp < eatAt ? Color.RED : Color.GREEN)
			.build());

		// Prayer points
		int prayer = client.getBoostedSkillLevel(Skill.PRAYER);
		int maxPrayer = client.getRealSkillLevel(Skill.PRAYER);
		panelComponent.getChildren().add(LineComponent.builder()
			.left("Prayer")
			.right(prayer + " / " + maxPrayer)
			.rightColor(prayer < maxPrayer * config.prayerThreshold() / 100 ? Color.RED : Color.GREEN)
			.build());

		// Current prayer
		String prayStr = plugin.getCurrentPrayer();
		Color prayColor;
		switch (prayStr)
		{
			case "Melee": prayColor = Color.ORANGE; break;
			case "Missiles": prayColor = Color.CYAN; break;
			case "Magic": prayColor = Color.MAGENTA; break;
			default: prayColor = Color.GRAY; break;
		}
		panelComponent.getChildren().add(LineComponent.builder()
			.left("Praying")
			.right(prayStr)
			.rightColor(prayColor)
			.build());

		// Boss attack
		panelComponent.getChildren().add(LineComponent.builder()
			.left("Boss Attack")
			.right(plugin.getLastBossAnim())
			.rightColor(Color.YELLOW)
			.build());

		// Attack counter
		panelComponent.getChildren().add(LineComponent.builder()
			.left("Attacks")
			.right(String.valueOf(plugin.getAttackCount()))
			.rightColor(Color.WHITE)
			.build());

		// Spawns
		if (plugin.getSpawnCount() > 0)
		{
			panelComponent.getChildren().add(LineComponent.builder()
				.left("Spawns")
				.right(String.valueOf(plugin.getSpawnCount()))
				.rightColor(Color.RED)
				.build());
		}

		// Status
		panelComponent.getChildren().add(LineComponent.builder()
			.left("Status")
			.right(plugin.getStatusText())
			.rightColor(Color.YELLOW)
			.build());

		return super.render(graphics);
	}
}
