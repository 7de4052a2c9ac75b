package com.dorsario;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

import javax.inject.Inject;

import net.runelite.api.Prayer;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

public class LeviathanOverlay extends OverlayPanel
{
	private final LeviathanPlugin plugin;
	private final LeviathanConfig config;

	@Inject
	public LeviathanOverlay(LeviathanPlugin plugin, LeviathanConfig config)
	{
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

		panelComponent.getChildren().add(
			TitleComponent.builder()
				.text("aLeviathan")
				.color(Color.CYAN)
				.build()
		);

		Prayer next = plugin.getNextImpactPrayer();
		if (next != null)
		{
			String label = prayerLabel(next);
			Color color = prayerColor(next);
			int cycles = plugin.getNextImpactCycles();
			String cyclesText = cycles >= 0 ? cycles + "c" : "—";
			panelComponent.getChildren().add(
				LineComponent.builder()
					.left("Next")
					.right(label + " (" + cyclesText + ")")
					.rightColor(color)
					.build()
			);
		}

		Prayer active = plugin.getActivePrayer();
		if (active != null)
		{
			panelComponent.getChildren().add(
				LineComponent.builder()
					.left("Praying")
					.right(prayerLabel(active))
					.rightColor(prayerColor(active))
					.build()
			);
		}

		int hits = plugin.getHitsTakenThisFight();
		if (hits > 0)
		{
			panelComponent.getChildren().add(
				LineComponent.builder()
					.left("Hits taken")
					.right(String.valueOf(hits))
					.rightColor(Color.RED)
					.build()
			);
		}

		panelComponent.getChildren().add(
			LineComponent.builder()
				.left("Kills")
				.right(plugin.getKills() + " (" + plugin.getPerfectKills() + " perfect)")
				.build()
		);

		return super.render(graphics);
	}

	private static String prayerLabel(Prayer p)
	{
		if (p == Prayer.PROTECT_FROM_MISSILES) return "Range";
		if (p == Prayer.PROTECT_FROM_MAGIC) return "Magic";
		if (p == Prayer.PROTECT_FROM_MELEE) return "Melee";
		return "?";
	}

	private static Color prayerColor(Prayer p)
	{
		if (p == Prayer.PROTECT_FROM_MISSILES) return Color.GREEN;
		if (p == Prayer.PROTECT_FROM_MAGIC) return Color.CYAN;
		if (p == Prayer.PROTECT_FROM_MELEE) return Color.RED;
		return Color.WHITE;
	}
}
