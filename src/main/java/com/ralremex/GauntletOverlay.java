/*
 * Draws a top-left text panel on every frame from plugin state and live skill levels: boss style,
 * attack count, hitpoints, prayer points, active protect prayer, boss prayer and session time. One
 * PanelComponent is reused, so render clears its children before rebuilding them, and returns null
 * to draw nothing when the plugin or the overlay is switched off. With no Hunllef known, only a
 * waiting line and the time are shown.
 */
package com.ralremex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.PanelComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

public class GauntletOverlay extends Overlay
{
	private static final Color GREEN = new Color(0, 200, 0);
	private static final Color CYAN = new Color(100, 200, 255);
	private static final Color YELLOW = new Color(255, 200, 0);
	private static final Color RED = new Color(255, 80, 80);

	private static final Color DEFAULT_BG = new Color(50, 50, 50, 150);

	private final GauntletPlugin plugin;
	private final GauntletConfig config;
	private final Client client;
	private final PanelComponent panelComponent = new PanelComponent();

	/**
	 * Injected with the plugin, config and client, so each frame reads their current state instead
	 * of keeping copies.
	 */
	@Inject
	private GauntletOverlay(GauntletPlugin plugin, GauntletConfig config, Client client)
	{
		this.plugin = plugin;
		this.config = config;
		this.client = client;
		setPosition(OverlayPosition.TOP_LEFT);
		setPriority(OverlayPriority.HIGH);
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		if (!config.enablePlugin())
			return null;

		if (config.hideOverlay())
			return null;

		// The panel is reused across frames, so without this every frame would append another full
		// set of lines.
		panelComponent.getChildren().clear();
		panelComponent.setBackgroundColor(DEFAULT_BG);

		panelComponent.getChildren().add(TitleComponent.builder()
			.text("aGauntlet")
			.color(Color.WHITE)
			.build());

		if (plugin.getHunllef() != null)
		{
			String style = plugin.getHunllefStyle();
			// Any style other than "Range" is drawn cyan.
			Color styleColor = style.equals("Range") ? YELLOW : CYAN;
			panelComponent.getChildren().add(LineComponent.builder()
				.left("Hunllef:")
				.right(style)
				.rightColor(styleColor)
				.build());

			// Three or more attacks turn the count yellow.
			panelComponent.getChildren().add(LineComponent.builder()
				.left("Attacks:")
				.right(String.valueOf(plugin.getAttackCount()))
				.rightColor(plugin.getAttackCount() >= 3 ? YELLOW : GREEN)
				.build());

			int hp = client.getBoostedSkillLevel(Skill.HITPOINTS);
			int maxHp = client.getRealSkillLevel(Skill.HITPOINTS);
			// Red only below the plugin's emergency-eat level; e.g. with a level of 20, 19 HP
			// shows red and 20 shows green.
			Color hpColor = hp < plugin.getEmergencyEatHp() ? RED : GREEN;
			panelComponent.getChildren().add(LineComponent.builder()
				.left("HP:")
				.right(hp + "/" + maxHp)
				.rightColor(hpColor)
				.build());

			int prayer = client.getBoostedSkillLevel(Skill.PRAYER);
			int maxPrayer = client.getRealSkillLevel(Skill.PRAYER);
			// Same rule against the plugin's drink threshold, using boosted prayer points.
			Color prayColor = prayer < plugin.getDrinkThreshold() ? RED : GREEN;
			panelComponent.getChildren().add(LineComponent.builder()
				.left("Prayer:")
				.right(prayer + "/" + maxPrayer)
				.rightColor(prayColor)
				.build());

			// Show active overhead prayer
			String activePrayer = "None";
			Color prayerColor = RED;
			// Missiles is checked first, so if both protect prayers were active only Missiles
			// would show.
			if (client.isPrayerActive(Prayer.PROTECT_FROM_MISSILES))
			{
				activePrayer = "Missiles";
				prayerColor = YELLOW;
			}
			else if (client.isPrayerActive(Prayer.PROTECT_FROM_MAGIC))
			{
				activePrayer = "Magic";
				prayerColor = CYAN;
			}
			panelComponent.getChildren().add(LineComponent.builder()
				.left("Pray:")
				.right(activePrayer)
				.rightColor(prayerColor)
				.build());

			// Hunllef protection prayer indicator (combat assist)
			if (config.enableFullAuto())
			{
				// Ranged is yellow, Magic cyan and Melee red; any other string stays green.
				String bossPray = plugin.getHunllefPrayer();
				Color bossPrayColor = GREEN;
				if (bossPray.equals("Ranged")) bossPrayColor = YELLOW;
				else if (bossPray.equals("Magic")) bossPrayColor = CYAN;
				else if (bossPray.equals("Melee")) bossPrayColor = RED;
				panelComponent.getChildren().add(LineComponent.builder()
					.left("Boss pray:")
					.right(bossPray)
					.rightColor(bossPrayColor)
					.build());
			}
		}
		else
		{
			panelComponent.getChildren().add(LineComponent.builder()
				.left("Mode:")
				.right("Waiting")
				.rightColor(CYAN)
				.build());
		}

		panelComponent.getChildren().add(LineComponent.builder()
			.left("Time:")
			.right(plugin.getSessionTime())
			.rightColor(Color.WHITE)
			.build());

		// Returns the panel's rendered size so the overlay can be placed and sized.
		return panelComponent.render(graphics);
	}

}
