/*
 * Draws highlight outlines, fills and labels in the game scene for several encounters, taking
 * everything it draws from the plugin's tracked NPC lists, tile maps and orb arrays. The config
 * flag and the plugin's fight checks decide which helpers run on each frame. The helpers run in a
 * fixed order on one shared Graphics2D, so later drawings sit on top of earlier ones. Each helper
 * sets its own stroke and colour before drawing, because the graphics object keeps the previous
 * helper's settings. Nothing is sized, so render always returns null.
 */
package com.telvirel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import java.util.Map;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;

/**
 * Scene overlay for ToA features that render in the game world.
 */
public class ToaSceneOverlay extends Overlay
{
	/**
	 * Shared by every text label, and set again before each label because other code may have
	 * changed the font in between.
	 */
	private static final Font LABEL_FONT = new Font("Arial", Font.BOLD, 12);

	private final ToaPlugin plugin;
	private final ToaConfig config;

	@Inject private Client client;

	/**
	 * NPC id that renderEggs compares against to decide between the dark style and the normal egg
	 * style.
	 */
	private static final int EGG_DARK_ID = 11729;

	@Inject
	private ToaSceneOverlay(ToaPlugin plugin, ToaConfig config)
	{
		this.plugin = plugin;
		this.config = config;
		// DYNAMIC with ABOVE_SCENE lets the overlay draw at scene positions worked out from model
		// hulls and tile polygons, rather than in a fixed box.
		setPosition(OverlayPosition.DYNAMIC);
		setLayer(OverlayLayer.ABOVE_SCENE);
		setPriority(OverlayPriority.HIGH);
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		// When the plugin is disabled, nothing is drawn on any frame, whatever the other flags
		// are.
		if (!config.enablePlugin()) return null;

		// Baboon highlights
		if (config.highlightBaboons())
		{
			renderBaboons(graphics);
		}

		// Rolling stones — cracked boulder highlight
		if (plugin.isInRollingStones())
		{
			renderCrackedBoulders(graphics);
		}

		// Kephri — egg highlights
		if (plugin.isInKephriFight() && config.kephriHighlightEggs())
		{
			renderEggs(graphics);
		}

		// Zebak — jug highlights
		if (plugin.isInZebakFight() && !plugin.getTrackedJugs().isEmpty())
		{
			// The non-empty check skips the loop when no jugs are tracked, even during the fight.
			renderJugs(graphics);
		}

		// Wardens — lightning tile overlay
		if (config.wardensLightningOverlay() && !plugin.getLightningDangerTiles().isEmpty())
		{
			renderLightningTiles(graphics);
		}

		// Akkha — orb path overlay
		if (config.akkhaOrbOverlay() && !plugin.getOrbData().isEmpty())
		{
			renderOrbPaths(graphics);
		}

		return null;
	}

	/**
	 * Kephri — highlight tracked eggs.
	 * Dark eggs are drawn red with a thicker border, other eggs yellow-orange.
	 */
	private void renderEggs(Graphics2D graphics)
	{
		for (NPC npc : plugin.getTrackedEggs())
		{
			// Dead NPCs may still be in the tracked list, so they are filtered out here on every
			// frame.
			if (npc.isDead()) continue;

			Shape hull = npc.getConvexHull();
			// The hull is null when the model cannot be projected to the canvas, for example when
			// it is off screen, so the NPC is skipped.
			if (hull == null) continue;

			boolean isDark = npc.getId() == EGG_DARK_ID;
			Color color = isDark ? new Color(255, 50, 50) : new Color(255, 200, 0);
			String label = isDark ? "DARK EGG" : "EGG";
			float stroke = isDark ? 4.0f : 3.0f;

			graphics.setStroke(new BasicStroke(stroke));
			graphics.setColor(color);
			graphics.draw(hull);
			// Same hue as the outline at alpha 60 of 255, so the model shows through a light tint.
			graphics.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), 60));
			graphics.fill(hull);

			// Label with egg type
			Point textLoc = npc.getCanvasTextLocation(graphics, label, npc.getLogicalHeight() + 40);
			if (textLoc != null)
			{
				graphics.setFont(LABEL_FONT);
				graphics.setColor(Color.BLACK);
				// The black copy one pixel down and right acts as a drop shadow, so the coloured
				// text drawn over it stays readable on bright ground.
				graphics.drawString(label, textLoc.getX() + 1, textLoc.getY() + 1);
				graphics.setColor(color);
				graphics.drawString(label, textLoc.getX(), textLoc.getY());
			}
		}
	}

	/**
	 * Rolling Stones — highlight cracked-open boulders with a "HIT ME" glow.
	 */
	private void renderCrackedBoulders(Graphics2D graphics)
	{
		final Color cracked = new Color(255, 255, 0);

		for (NPC npc : plugin.getCrackedBoulders())
		{
			if (npc.isDead()) continue;

			Shape hull = npc.getConvexHull();
			if (hull == null) continue;

			graphics.setStroke(new BasicStroke(4.0f));
			graphics.setColor(cracked);
			graphics.draw(hull);
			graphics.setColor(new Color(255, 255, 0, 60));
			graphics.fill(hull);

			Point textLoc = npc.getCanvasTextLocation(graphics, "HIT ME", npc.getLogicalHeight() + 40);
			if (textLoc != null)
			{
				graphics.setFont(LABEL_FONT);
				graphics.setColor(Color.BLACK);
				graphics.drawString("HIT ME", textLoc.getX() + 1, textLoc.getY() + 1);
				graphics.setColor(cracked);
				graphics.drawString("HIT ME", textLoc.getX(), textLoc.getY());
			}
		}
	}

	/**
	 * Zebak jugs — simple light blue highlight on tracked jugs.
	 */
	private void renderJugs(Graphics2D graphics)
	{
		final Color jugColor = new Color(100, 200, 255);

		for (NPC npc : plugin.getTrackedJugs())
		{
			if (npc.isDead()) continue;

			Shape hull = npc.getConvexHull();
			if (hull == null) continue;

			graphics.setStroke(new BasicStroke(3.0f));
			graphics.setColor(jugColor);
			graphics.draw(hull);
			graphics.setColor(new Color(100, 200, 255, 50));
			graphics.fill(hull);

			Point textLoc = npc.getCanvasTextLocation(graphics, "JUG", npc.getLogicalHeight() + 40);
			if (textLoc != null)
			{
				graphics.setFont(LABEL_FONT);
				graphics.setColor(Color.BLACK);
				graphics.drawString("JUG", textLoc.getX() + 1, textLoc.getY() + 1);
				graphics.setColor(jugColor);
				graphics.drawString("JUG", textLoc.getX(), textLoc.getY());
			}
		}
	}

	/**
	 * Baboon overlay — colored by type, border width by priority,
	 * labelled with what to attack each baboon with.
	 * Priority 1 gets the thickest border, priority 2-3 a medium one with fill, lower priorities a thin one.
	 */
	private void renderBaboons(Graphics2D graphics)
	{
		for (NPC npc : plugin.getTrackedBaboons())
		{
			if (npc.isDead()) continue;

			BaboonType type = BaboonType.fromNpcId(npc.getId());
			// Ids with no BaboonType and the THRALL type get no highlight at all.
			if (type == null || type == BaboonType.THRALL) continue;

			Shape hull = npc.getConvexHull();
			if (hull == null) continue;

			Color color = type.getColor();

			// Stroke width based on priority — higher priority = thicker border
			float stroke;
			// For example, priority 1 gives a 4.0 border with a fill, priority 3 gives 3.0 with a
			// fill, and priority 5 gives 2.0 with no fill.
			if (type.getPriority() <= 1) stroke = 4.0f;
			else if (type.getPriority() <= 3) stroke = 3.0f;
			else stroke = 2.0f;

			graphics.setStroke(new BasicStroke(stroke));
			graphics.setColor(color);
			graphics.draw(hull);

			// Subtle fill for high-priority threats
			if (type.getPriority() <= 3)
			{
				graphics.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), 50));
				graphics.fill(hull);
			}

			// Label with what to attack with
			Point textLoc = npc.getCanvasTextLocation(graphics, type.getAttackWith(), npc.getLogicalHeight() + 40);
			if (textLoc != null)
			{
				graphics.setFont(LABEL_FONT);
				graphics.setColor(Color.BLACK);
				graphics.drawString(type.getAttackWith(), textLoc.getX() + 1, textLoc.getY() + 1);
				graphics.setColor(color);
				graphics.drawString(type.getAttackWith(), textLoc.getX(), textLoc.getY());
			}
		}
	}

	/**
	 * Wardens lightning — red tiles for danger, green for safe tile.
	 */
	private void renderLightningTiles(Graphics2D graphics)
	{
		Color dangerColor = new Color(255, 50, 50, 100);
		Color safeColor = new Color(50, 255, 50);

		// Only the keys are read; the Integer values in the map do not change how a tile is drawn.
		for (Map.Entry<LocalPoint, Integer> entry : plugin.getLightningDangerTiles().entrySet())
		{
			Polygon poly = Perspective.getCanvasTilePoly(client, entry.getKey());
			// getCanvasTilePoly returns null when the tile cannot be projected, so that tile is
			// skipped.
			if (poly == null) continue;

			graphics.setStroke(new BasicStroke(1.0f));
			graphics.setColor(dangerColor);
			// Danger tiles are outlined only; just the safe tile gets a fill, so it stands out
			// among them.
			graphics.draw(poly);
		}

		// Safe tile
		WorldPoint safeTile = plugin.getRecommendedSafeTile();
		if (safeTile != null)
		{
			net.runelite.api.coords.LocalPoint lp =
				net.runelite.api.coords.LocalPoint.fromWorld(client, safeTile);
			if (lp != null)
			{
				Polygon poly = Perspective.getCanvasTilePoly(client, lp);
				if (poly != null)
				{
					graphics.setStroke(new BasicStroke(2.5f));
					graphics.setColor(safeColor);
					graphics.draw(poly);
					graphics.setColor(new Color(50, 255, 50, 40));
					graphics.fill(poly);
				}
			}
		}
	}

	/**
	 * Akkha orb paths — render orbs as tiles + projected travel paths.
	 * Color: orange-yellow for projected path, orange for current position, green for safe.
	 */
	private void renderOrbPaths(Graphics2D graphics)
	{
		final Color orbDangerColor = new Color(255, 100, 0, 120);
		final Color orbPathNear = new Color(255, 180, 0, 100);
		final Color orbPathFar = new Color(255, 200, 0, 50);

		for (int[] orb : plugin.getOrbData())
		{
			// Each orb array holds x and y at indices 0 and 1 and a per-tick step at indices 3 and
			// 4; index 2 is not read here.
			int wx = orb[0];
			int wy = orb[1];
			int dx = orb[3];
			int dy = orb[4];

			// Current position
			net.runelite.api.coords.LocalPoint lp =
				net.runelite.api.coords.LocalPoint.fromWorld(client, wx, wy);
			if (lp != null)
			{
				Polygon poly = Perspective.getCanvasTilePoly(client, lp);
				if (poly != null)
				{
					graphics.setStroke(new BasicStroke(1.5f));
					graphics.setColor(orbDangerColor);
					graphics.draw(poly);
				}
			}

			// Projected path (4 tiles ahead)
			if (dx != 0 || dy != 0)
			{
				for (int t = 1; t <= 4; t++)
				{
					net.runelite.api.coords.LocalPoint plp =
						net.runelite.api.coords.LocalPoint.fromWorld(client, wx + dx * t, wy + dy * t);
					if (plp == null) continue;
					Polygon poly = Perspective.getCanvasTilePoly(client, plp);
					if (poly == null) continue;

					graphics.setStroke(new BasicStroke(1.0f));
					// Tiles one or two steps ahead use the stronger near colour, and steps three
					// and four use the fainter far colour.
					graphics.setColor(t <= 2 ? orbPathNear : orbPathFar);
					graphics.draw(poly);
				}
			}
		}

		// Safe tile
		WorldPoint orbSafe = plugin.getOrbRecommendedSafeTile();
		if (orbSafe != null)
		{
			net.runelite.api.coords.LocalPoint safeLp =
				net.runelite.api.coords.LocalPoint.fromWorld(client, orbSafe);
			if (safeLp != null)
			{
				Polygon poly = Perspective.getCanvasTilePoly(client, safeLp);
				if (poly != null)
				{
					graphics.setStroke(new BasicStroke(2.5f));
					graphics.setColor(new Color(50, 255, 50));
					graphics.draw(poly);
					graphics.setColor(new Color(50, 255, 50, 40));
					graphics.fill(poly);
				}
			}
		}
	}
}
