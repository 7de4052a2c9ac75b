package com.ralremex;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Polygon;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Perspective;
import net.runelite.api.Player;
import net.runelite.api.Point;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;

/**
 * Dodge overlay on the Hunllef floor: the phase's safe zone (faint blue), warning tiles (orange),
 * active tiles (red), tornadoes (purple) and where they move next (dim purple), the recommended
 * safe tile (green), and a marker when the player stands on a dangerous tile.
 */
public class GauntletSceneOverlay extends Overlay
{
	private static final Color SAFE_ZONE_FILL = new Color(0, 120, 255, 25);
	private static final Color SAFE_ZONE_BORDER = new Color(0, 120, 255, 90);
	private static final Color WARNING_FILL = new Color(255, 140, 0, 60);
	private static final Color WARNING_BORDER = new Color(255, 140, 0, 200);
	private static final Color ACTIVE_FILL = new Color(255, 0, 0, 80);
	private static final Color ACTIVE_BORDER = new Color(255, 0, 0, 220);
	private static final Color TORNADO_FILL = new Color(170, 0, 255, 70);
	private static final Color TORNADO_BORDER = new Color(170, 0, 255, 220);
	private static final Color PREDICTED_FILL = new Color(170, 0, 255, 30);
	private static final Color PREDICTED_BORDER = new Color(170, 0, 255, 110);
	private static final Color SAFE_FILL = new Color(0, 255, 0, 70);
	private static final Color SAFE_BORDER = new Color(0, 255, 0, 230);

	private final GauntletPlugin plugin;
	private final GauntletConfig config;
	private final Client client;

	@Inject
	private GauntletSceneOverlay(GauntletPlugin plugin, GauntletConfig config, Client client)
	{
		this.plugin = plugin;
		this.config = config;
		this.client = client;
		setPosition(OverlayPosition.DYNAMIC);
		setLayer(OverlayLayer.ABOVE_SCENE);
		setPriority(OverlayPriority.HIGH);
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		if (!config.enablePlugin() || !config.showDodgeOverlay())
			return null;

		if (plugin.getHunllef() == null)
			return null;

		for (WorldPoint wp : plugin.getCachedSafeZone())
			renderTile(graphics, wp, SAFE_ZONE_FILL, SAFE_ZONE_BORDER, 1f);

		for (WorldPoint wp : plugin.getFloorWarningTiles())
			renderTile(graphics, wp, WARNING_FILL, WARNING_BORDER, 1.5f);

		for (WorldPoint wp : plugin.getFloorActiveTiles())
			renderTile(graphics, wp, ACTIVE_FILL, ACTIVE_BORDER, 2f);

		for (WorldPoint wp : plugin.getPredictedTornadoPositions())
			renderTile(graphics, wp, PREDICTED_FILL, PREDICTED_BORDER, 1f);

		for (WorldPoint wp : plugin.getTornadoPositions())
			renderTile(graphics, wp, TORNADO_FILL, TORNADO_BORDER, 2f);

		WorldPoint safe = plugin.getRecommendedSafeTile();
		if (safe != null)
		{
			renderTile(graphics, safe, SAFE_FILL, SAFE_BORDER, 2f);
			renderLabel(graphics, safe, "SAFE", SAFE_BORDER);
		}

		Player player = client.getLocalPlayer();
		if (player != null && plugin.isPlayerTileDangerous())
			renderLabel(graphics, player.getWorldLocation(), "ON DANGEROUS TILE", ACTIVE_BORDER);

		return null;
	}

	private void renderTile(Graphics2D graphics, WorldPoint wp, Color fill, Color border, float strokeWidth)
	{
		LocalPoint localPoint = LocalPoint.fromWorld(client.getTopLevelWorldView(), wp);
		if (localPoint == null)
			return;

		Polygon poly = Perspective.getCanvasTilePoly(client, localPoint);
		if (poly == null)
			return;

		graphics.setColor(fill);
		graphics.fill(poly);
		graphics.setStroke(new BasicStroke(strokeWidth));
		graphics.setColor(border);
		graphics.draw(poly);
	}

	private void renderLabel(Graphics2D graphics, WorldPoint wp, String text, Color color)
	{
		LocalPoint localPoint = LocalPoint.fromWorld(client.getTopLevelWorldView(), wp);
		if (localPoint == null)
			return;

		Point textPoint = Perspective.getCanvasTextLocation(client, graphics, localPoint, text, 0);
		if (textPoint == null)
			return;

		graphics.setColor(Color.BLACK);
		graphics.drawString(text, textPoint.getX() + 1, textPoint.getY() + 1);
		graphics.setColor(color);
		graphics.drawString(text, textPoint.getX(), textPoint.getY());
	}
}
