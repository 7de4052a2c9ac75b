package com.miravel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.List;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;

/**
 * Draws the current lap's route tiles in the scene, from the next waypoint on.
 */
public class SailingSceneOverlay extends Overlay
{
	private static final Color ROUTE_FILL = new Color(100, 200, 255, 50);
	private static final Color ROUTE_BORDER = new Color(100, 200, 255, 160);
	private static final Color NEXT_FILL = new Color(255, 200, 0, 70);
	private static final Color NEXT_BORDER = new Color(255, 200, 0, 220);

	@Inject
	private Client client;

	@Inject
	private SailingConfig config;

	private SailingPlugin plugin;

	@Inject
	public SailingSceneOverlay()
	{
		setPosition(OverlayPosition.DYNAMIC);
		setLayer(OverlayLayer.ABOVE_SCENE);
		setPriority(OverlayPriority.LOW);
	}

	void setPlugin(SailingPlugin plugin)
	{
		this.plugin = plugin;
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		if (plugin == null || !config.enablePlugin() || !plugin.isOnBoat())
		{
			return null;
		}

		List<WorldPoint> waypoints = config.sailingRoute().getLap(plugin.getCurrentLap());
		int next = plugin.getCurrentWaypointIndex();
		for (int i = next; i < waypoints.size(); i++)
		{
			// Tiles outside the loaded scene give null and are skipped
			LocalPoint lp = LocalPoint.fromWorld(client.getTopLevelWorldView(), waypoints.get(i));
			if (lp == null)
			{
				continue;
			}
			Polygon poly = Perspective.getCanvasTilePoly(client, lp);
			if (poly == null)
			{
				continue;
			}

			graphics.setColor(i == next ? NEXT_FILL : ROUTE_FILL);
			graphics.fillPolygon(poly);
			graphics.setColor(i == next ? NEXT_BORDER : ROUTE_BORDER);
			graphics.drawPolygon(poly);
			if (i == next)
			{
				Rectangle box = poly.getBounds();
				graphics.drawString(plugin.getNavStatus(), box.x, box.y - 2);
			}
		}

		// A dynamic overlay that draws in scene space reports no size
		return null;
	}
}
