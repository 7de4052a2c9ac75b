package com.callenia;

import com.fennovan.fishing.MinnowProfile;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.List;

import javax.inject.Inject;

import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.PanelComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

public class FishOverlay extends Overlay
{
	private static final Color GREEN = new Color(0, 200, 0);
	private static final Color YELLOW = new Color(255, 200, 0);
	private static final Color RED = new Color(255, 50, 50);
	private static final Color ORANGE = new Color(255, 140, 0);
	private static final Color CYAN = new Color(100, 200, 255);
	private static final Color DEFAULT_BG = new Color(50, 50, 50, 150);
	private static final Color FLASH_BG = new Color(255, 0, 0, 80);

	private final FishPlugin plugin;
	private final FishConfig config;
	private final PanelComponent panelComponent = new PanelComponent();

	@Inject
	private FishOverlay(FishPlugin plugin, FishConfig config)
	{
		this.plugin = plugin;
		this.config = config;
		setPosition(OverlayPosition.TOP_LEFT);
		setPriority(OverlayPriority.HIGH);
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		if (!config.enableFishing())
		{
			return null;
		}

		if (config.hideOverlay())
		{
			return null;
		}

		FishConfig.FishMode mode = config.fishMode();

		if (mode == FishConfig.FishMode.KARAMBWAN)
		{
			return renderKarambwan(graphics);
		}

		if (mode == FishConfig.FishMode.ANGLERFISH)
		{
			return renderAnglerfish(graphics);
		}

		return renderMinnow(graphics);
	}

	private Dimension renderKarambwan(Graphics2D graphics)
	{
		panelComponent.getChildren().clear();
		panelComponent.setBackgroundColor(DEFAULT_BG);

		panelComponent.getChildren().add(TitleComponent.builder()
			.text("aFish \u2014 Karambwan")
			.color(Color.WHITE)
			.build());

		String stateText = plugin.getKaramStateName().replace('_', ' ');
		panelComponent.getChildren().add(LineComponent.builder()
			.left("State:")
			.right(stateText)
			.rightColor(GREEN)
			.build());

		panelComponent.getChildren().add(LineComponent.builder()
			.left("Caught:")
			.right(String.valueOf(plugin.getKaramsCaught()))
			.rightColor(CYAN)
			.build());

		int rate = plugin.getCurrentRate();
		if (rate > 0)
		{
			panelComponent.getChildren().add(LineComponent.builder()
				.left("Rate:")
				.right(rate + "/hr")
				.rightColor(rate >= 550 ? GREEN : RED)
				.build());
		}

		panelComponent.getChildren().add(LineComponent.builder()
			.left("Time:")
			.right(plugin.getSessionTime())
			.rightColor(Color.WHITE)
			.build());

		String status = plugin.getKaramStatusText();
		if (!status.isEmpty())
		{
			panelComponent.getChildren().add(LineComponent.builder()
				.left("Status:")
				.right(status)
				.rightColor(CYAN)
				.build());
		}

		return panelComponent.render(graphics);
	}

	private Dimension renderAnglerfish(Graphics2D graphics)
	{
		panelComponent.getChildren().clear();
		panelComponent.setBackgroundColor(DEFAULT_BG);

		panelComponent.getChildren().add(TitleComponent.builder()
			.text("aFish \u2014 Anglerfish")
			.color(Color.WHITE)
			.build());

		String stateText = plugin.getAnglerStateName().replace('_', ' ');
		panelComponent.getChildren().add(LineComponent.builder()
			.left("State:")
			.right(stateText)
			.rightColor(GREEN)
			.build());

		panelComponent.getChildren().add(LineComponent.builder()
			.left("Caught:")
			.right(String.valueOf(plugin.getAnglerCaught()))
			.rightColor(CYAN)
			.build());

		int rate = plugin.getAnglerRate();
		if (rate > 0)
		{
			panelComponent.getChildren().add(LineComponent.builder()
				.left("Rate:")
				.right(rate + "/hr")
				.rightColor(CYAN)
				.build());
		}

		panelComponent.getChildren().add(LineComponent.builder()
			.left("Time:")
			.right(plugin.getSessionTime())
			.rightColor(Color.WHITE)
			.build());

		String status = plugin.getAnglerStatusText();
		if (!status.isEmpty())
		{
			panelComponent.getChildren().add(LineComponent.builder()
				.left("Status:")
				.right(status)
				.rightColor(CYAN)
				.build());
		}

		return panelComponent.render(graphics);
	}

	private Dimension renderMinnow(Graphics2D graphics)
	{
		if (!plugin.isNearMinnowSpot())
		{
			return null;
		}

		panelComponent.getChildren().clear();

		boolean isFishing = plugin.isFishingMinnows();

		panelComponent.getChildren().add(
			TitleComponent.builder().text("aFish \u2014 Minnows").color(Color.WHITE).build());

		panelComponent.getChildren().add(
			LineComponent.builder()
				.left("Status:")
				.right(isFishing ? "Fishing" : "NOT Fishing!")
				.rightColor(isFishing ? GREEN : RED)
				.build());

		String abStatus = plugin.getAntiBanStatus();
		if (!abStatus.isEmpty())
		{
			panelComponent.getChildren().add(
				LineComponent.builder().left("Anti-ban:").right(abStatus).rightColor(CYAN).build());
		}

		List<MinnowProfile.SpotDisplayInfo> spots = plugin.getNearbySpotDisplayInfo();
		for (int i = 0; i < spots.size(); i++)
		{
			MinnowProfile.SpotDisplayInfo spot = spots.get(i);
			if (spot.isFlyingFish())
			{
				panelComponent.getChildren().add(
					LineComponent.builder()
						.left("Spot " + (i + 1) + ":")
						.right("FLYING FISH!")
						.rightColor(ORANGE)
						.build());
			}
			else
			{
				Color timerColor;
				switch (spot.getStatus())
				{
					case RED:
						timerColor = RED;
						break;
					case YELLOW:
						timerColor = YELLOW;
						break;
					default:
						timerColor = GREEN;
						break;
				}

				String label = i == 0 ? "Best spot:" : "Spot " + (i + 1) + ":";
				String value = String.format("%.1fs (d:%d)", spot.getSecondsRemaining(), spot.getDistance());
				panelComponent.getChildren().add(
					LineComponent.builder().left(label).right(value).rightColor(timerColor).build());
			}
		}

		// Flash background when not fishing
		if (!isFishing && config.minnowFlashAlert())
		{
			panelComponent.setBackgroundColor(plugin.getFlashTick() % 2 == 0 ? FLASH_BG : DEFAULT_BG);
		}
		else
		{
			panelComponent.setBackgroundColor(DEFAULT_BG);
		}

		return panelComponent.render(graphics);
	}
}
