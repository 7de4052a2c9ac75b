package com.jallaro;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

public class CombatOverlay extends OverlayPanel
{
	private final Client client;
	private final CombatPlugin plugin;
	private final CombatConfig config;

	@Inject
	public CombatOverlay(Client client, CombatPlugin plugin, CombatConfig config)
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

		panelComponent.getChildren().add(TitleComponent.builder()
			.text(plugin.isPaused() ? "aCombat [PAUSED]" : "aCombat")
			.color(plugin.isPaused() ? Color.ORANGE : Color.CYAN)
			.build());

		// HP
		int hp = client.getBoostedSkillLevel(Skill.HITPOINTS);
		int maxHp = client.getRealSkillLevel(Skill.HITPOINTS);
		panelComponent.getChildren().add(LineComponent.builder()
			.left("HP")
			.right(hp + " / " + maxHp)
			.rightColor(hp < maxHp * config.eatThreshold() / 100 ? Color.RED : Color.GREEN)
			.build());

		// Prayer
		int prayer = client.getBoostedSkillLevel(Skill.PRAYER);
		int maxPrayer = client.getRealSkillLevel(Skill.PRAYER);
		panelComponent.getChildren().add(LineComponent.builder()
			.left("Prayer")
			.right(prayer + " / " + maxPrayer)
			.rightColor(prayer < maxPrayer * 0.3 ? Color.RED : Color.GREEN)
			.build());

		// Status
		panelComponent.getChildren().add(LineComponent.builder()
			.left("Status")
			.right(plugin.getStatusText())
			.rightColor(Color.YELLOW)
			.build());

		// Target lock
		if (config.enableReengage() && plugin.getTargetNpcName() != null)
		{
			panelComponent.getChildren().add(LineComponent.builder()
				.left("Target")
				.right(plugin.getTargetNpcName())
				.rightColor(Color.ORANGE)
				.build());
		}

		// Safespot
		if (config.enableSafespot() && plugin.getSafespotTile() != null)
		{
			boolean onSpot = plugin.isOnSafespot();
			String spotStatus = onSpot ? "On spot" : "Off spot";
			// Check if gapped (more than one tile from the target)
			Player player = client.getLocalPlayer();
			if (onSpot && player != null && player.getInteracting() instanceof NPC)
			{
				NPC target = (NPC) player.getInteracting();
				// measured to the nearest tile of the target's footprint, which spreads north-east of its SW tile
				int size = target.getComposition() != null ? target.getComposition().getSize() : 1;
				int dx = Math.abs(player.getWorldLocation().getX() - Math.min(Math.max(player.getWorldLocation().getX(), target.getWorldLocation().getX()), target.getWorldLocation().getX() + size - 1));
				int dy = Math.abs(player.getWorldLocation().getY() - Math.min(Math.max(player.getWorldLocation().getY(), target.getWorldLocation().getY()), target.getWorldLocation().getY() + size - 1));
				int dist = Math.max(dx, dy);
				spotStatus = dist > 1 ? "Gapped (" + dist + ")" : "NOT gapped!";
			}
			panelComponent.getChildren().add(LineComponent.builder()
				.left("Safespot")
				.right(spotStatus)
				.rightColor(onSpot ? (spotStatus.startsWith("NOT") ? Color.RED : Color.GREEN) : Color.RED)
				.build());
		}

		return super.render(graphics);
	}
}
