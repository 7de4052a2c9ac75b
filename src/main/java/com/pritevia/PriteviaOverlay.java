package com.pritevia;

import com.jallaro.CombatUtils;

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
 * Info overlay panel: current phase, current desired prayer, immunity timer,
 * poison status, active araxyte count.
 */
public class PriteviaOverlay extends OverlayPanel
{
	private final Client client;
	private final PriteviaPlugin plugin;
	private final PriteviaConfig config;

	@Inject
	public PriteviaOverlay(Client client, PriteviaPlugin plugin, PriteviaConfig config)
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
		// The panel shows only while the tracker reports an active phase.
		if (plugin.getPhaseTracker().getPhase() == Phase.PRE_FIGHT
			|| plugin.getPhaseTracker().getPhase() == Phase.DEAD)
		{
			return null;
		}

		// Lines are added again on every render call, then drawn by super.render.
		panelComponent.getChildren().add(TitleComponent.builder()
			.text("aPritevia")
			.color(Color.CYAN)
			.build());

		Phase phase = plugin.getPhaseTracker().getPhase();
		panelComponent.getChildren().add(LineComponent.builder()
			.left("Phase")
			.right(phase.name())
			.rightColor(phase == Phase.PHASE_2 ? Color.RED : Color.WHITE)
			.build());

		// This is null before a prayer has been chosen and after protection prayers are switched
		// off. In that case the row is left out.
		String pray = plugin.getDesiredPrayer();
		if (pray != null)
		{
			panelComponent.getChildren().add(LineComponent.builder()
				.left("Pray")
				.right(pray)
				.rightColor("Protect from Missiles".equals(pray) ? Color.GREEN : Color.WHITE)
				.build());
		}

		// Poison status takes precedence. The immunity timer shows only when the player is not
		// poisoned.
		if (CombatUtils.isPoisoned(client))
		{
			panelComponent.getChildren().add(LineComponent.builder()
				.left("Status")
				.right(CombatUtils.isVenomed(client) ? "VENOMED" : "POISONED")
				.rightColor(Color.RED)
				.build());
		}
		else if (CombatUtils.isImmune(client))
		{
			int sec = CombatUtils.immunitySecondsRemaining(client);
			panelComponent.getChildren().add(LineComponent.builder()
				.left("Immune")
				.right((sec / 60) + ":" + String.format("%02d", sec % 60))
				.rightColor(sec <= config.antivenomWarnSeconds() ? Color.YELLOW : Color.GREEN)
				.build());
		}

		// This counts tracked NPC indices.
		int araxytes = plugin.getActiveAraxyteCount();
		if (araxytes > 0)
		{
			panelComponent.getChildren().add(LineComponent.builder()
				.left("Araxytes")
				.right(String.valueOf(araxytes))
				.rightColor(Color.ORANGE)
				.build());
		}

		return super.render(graphics);
	}
}
