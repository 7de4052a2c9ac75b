package com.valtelin;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.util.Set;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;

public class ZulrahSceneOverlay extends Overlay
{
	// --- Current danger overlay: RED ---
	private static final Color DANGER_FILL = new Color(255, 0, 0, 60);
	private static final Color DANGER_BORDER = new Color(255, 0, 0, 180);

	// --- Next danger overlay: ORANGE ---
	private static final Color NEXT_DANGER_FILL = new Color(255, 140, 0, 35);
	private static final Color NEXT_DANGER_BORDER = new Color(255, 140, 0, 120);

	// --- Current stand tile: YELLOW ---
	private static final Color NEXT_TILE_FILL = new Color(255, 255, 0, 40);
	private static final Color NEXT_TILE_BORDER = new Color(255, 255, 0, 160);

	// --- Following stand tile: dimmer white ---
	private static final Color NEXT_TILE_DIM_FILL = new Color(255, 255, 255, 20);
	private static final Color NEXT_TILE_DIM_BORDER = new Color(255, 255, 255, 80);

	// --- Movement: GREEN (move now) ---
	private static final Color MOVE_FILL = new Color(0, 255, 0, 70);
	private static final Color MOVE_BORDER = new Color(0, 255, 0, 220);

	@Inject
	private Client client;

	@Inject
	private ZulrahConfig config;

	private ZulrahPlugin plugin;

	@Inject
	public ZulrahSceneOverlay()
	{
		// A dynamic position on the scene layer lets the drawing use canvas coordinates from
		// Perspective directly.
		setPosition(OverlayPosition.DYNAMIC);
		setLayer(OverlayLayer.ABOVE_SCENE);
		setPriority(OverlayPriority.HIGH);
	}

	void setPlugin(ZulrahPlugin plugin)
	{
		this.plugin = plugin;
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		// The plugin is set through setPlugin after injection. Until then nothing is drawn.
		if (plugin == null || !config.enablePlugin() || !config.showDangerOverlay())
		{
			return null;
		}

		WorldPoint arenaCenter = plugin.getArenaCenter();
		if (arenaCenter == null)
		{
			return null;
		}

		String rotation = plugin.getDetectedRotation();
		Set<WorldPoint> liveClouds = plugin.getActiveVenomClouds();

		// ========== 1. CURRENT DANGER: red tiles for active clouds ==========
		for (WorldPoint cloud : liveClouds)
		{
			renderTile(graphics, cloud, DANGER_FILL, DANGER_BORDER, 1.5f);
		}

		// ========== 1b. FIRST STAND TILE ==========
		// Phase 0 in the fight: mark the first stand tile as "Safe".
		// Phase 1 in the fight with no rotation detected yet: mark the same tile as "Dodge".
		if (arenaCenter != null)
		{
			int phaseIndex = plugin.getCurrentPhaseIndex();
			if (phaseIndex == 0 && plugin.isInFight())
			{
				// This must match the phase-1 stand tile {8, 4} in getProvenStandTile for the
				// MAGMA rotations.
				WorldPoint nextStand = arenaCenter.dx(8).dy(4);
				renderLabeledTile(graphics, nextStand, NEXT_TILE_FILL,
					NEXT_TILE_BORDER, "Safe");
			}
			if (phaseIndex == 1 && rotation == null && plugin.isInFight())
			{
				WorldPoint firstStand = arenaCenter.dx(8).dy(4);
				renderLabeledTile(graphics, firstStand, MOVE_FILL,
					MOVE_BORDER, "Dodge");
			}
		}

		// ========== 2. NEXT-PHASE HAZARD: orange tiles for the NEXT phase's clouds ==========
		// Only show preview when >= 50% through the current phase (avoids confusion early on).
		// Tiles that overlap with currently live clouds are excluded.
		if (rotation != null)
		{
			int phaseIndex = plugin.getCurrentPhaseIndex();
			int attackCount = plugin.getPhaseAttackCount();

			ZulrahRotation.ZulrahPhase currentPhase = ZulrahRotation.getPhase(rotation, phaseIndex);
			// Integer division sets the threshold. For example, a 5-attack phase previews once 2
			// attacks are counted. A phase with no attacks never previews.
			if (currentPhase != null && currentPhase.attackCount > 0
				&& attackCount >= currentPhase.attackCount / 2)
			{
				// Past the last phase this may be null, and then no preview is drawn.
				int[][] nextClouds = ZulrahRotation.getVenomClouds(rotation, phaseIndex + 1);
				if (nextClouds != null)
				{
					for (int[] cloud : nextClouds)
					{
						// Each cloud entry is the corner offset of a 2x2 area, so four tiles are
						// drawn per cloud.
						for (int cdx = 0; cdx <= 1; cdx++)
						{
							for (int cdy = 0; cdy <= 1; cdy++)
							{
								WorldPoint wp = arenaCenter.dx(cloud[0] + cdx).dy(cloud[1] + cdy);
								// Skip tiles that are already red (live cloud overlap)
								if (!liveClouds.contains(wp))
								{
									renderTile(graphics, wp, NEXT_DANGER_FILL, NEXT_DANGER_BORDER, 1.0f);
								}
							}
						}
					}
				}
			}
		}

		// ========== 3. MOVEMENT TILE(S) ==========
		// When it is time to move: GREEN "Move" on the next phase's stand tile.
		// Before that: YELLOW on the current phase's stand tile and dim WHITE "Next" on the following one.
		// Tiles the player already stands on are not drawn.
		if (rotation != null)
		{
			int phaseIndex = plugin.getCurrentPhaseIndex();
			int attackCount = plugin.getPhaseAttackCount();
			ZulrahRotation.ZulrahPhase curPhase = ZulrahRotation.getPhase(rotation, phaseIndex);

			if (curPhase != null)
			{
				WorldPoint playerPos = client.getLocalPlayer() != null
					? client.getLocalPlayer().getWorldLocation() : null;

				// Current phase's own stand tile
				WorldPoint currentTile = computeMoveTile(arenaCenter, curPhase, rotation, phaseIndex, liveClouds);

				// Next phase's stand tile (computed directly from rotation data)
				ZulrahRotation.ZulrahPhase nextPhase = ZulrahRotation.getPhase(rotation, phaseIndex + 1);
				// This is null when the rotation has no next phase. It is also null when the next
				// stand tile is unknown or lies under a live cloud.
				WorldPoint nextTile = nextPhase != null
					? computeMoveTile(arenaCenter, nextPhase, rotation, phaseIndex + 1, liveClouds)
					: null;

				// Is the player already standing on one of these tiles?
				boolean onCurrentTile = playerPos != null && currentTile != null && playerPos.equals(currentTile);
				boolean onNextTile = playerPos != null && nextTile != null && playerPos.equals(nextTile);

				// Should GREEN appear?
				boolean showMoveNow;
				// A 6-attack phase turns green once 4 attacks are counted. A 2-attack phase turns
				// green after its first attack.
				if (curPhase.attackCount == 0)
				{
					showMoveNow = true; // No attacks in this phase: move now
				}
				else if (curPhase.attackCount <= 2)
				{
					showMoveNow = attackCount >= 1; // Short phase: after the first attack
				}
				else
				{
					showMoveNow = attackCount >= curPhase.attackCount - 2; // Last 2 attacks
				}

				// When it is time to move but there is no next tile, or the player already stands
				// on it, nothing is drawn. The yellow current tile is also hidden then.
				if (showMoveNow && nextTile != null && !onNextTile)
				{
					renderLabeledTile(graphics, nextTile, MOVE_FILL, MOVE_BORDER, "Move");
				}
				else if (!showMoveNow)
				{
					if (currentTile != null && !onCurrentTile)
					{
						renderTile(graphics, currentTile, NEXT_TILE_FILL, NEXT_TILE_BORDER, 2.0f);
					}
					// Dim white "Next" only when next tile differs from current
					if (nextTile != null && !onNextTile && (currentTile == null || !nextTile.equals(currentTile)))
					{
						renderLabeledTile(graphics, nextTile, NEXT_TILE_DIM_FILL,
							NEXT_TILE_DIM_BORDER, "Next");
					}
				}
			}
		}

		// A dynamic overlay reserves no box, so no size is returned.
		return null;
	}

	/**
	 * Returns the stand tile for a phase, or null when none is known
	 * or the tile is covered by a live cloud.
	 */
	private WorldPoint computeMoveTile(WorldPoint arenaCenter, ZulrahRotation.ZulrahPhase phase,
		String rotation, int phaseIndex, Set<WorldPoint> liveClouds)
	{
		int[] standPos = getProvenStandTile(rotation, phaseIndex);
		if (standPos == null)
		{
			return null; // No proven data -- show nothing rather than guess
		}
		WorldPoint candidate = arenaCenter.dx(standPos[0]).dy(standPos[1]);
		// A stand tile under a live cloud is dropped, so the player is never pointed onto a red
		// tile.
		if (liveClouds.contains(candidate))
		{
			return null; // Stand tile is under a live cloud
		}
		return candidate;
	}

	/**
	 * Returns the stand tile offset from the arena center for the given rotation and phase,
	 * or null if none is known. Phase indexes past the end of a rotation wrap around.
	 */
	private static int[] getProvenStandTile(String rotation, int phaseIndex)
	{
		// The rotation name must not be null, since switching on a null string throws. Every
		// caller checks this first.
		int effective = phaseIndex;
		switch (rotation)
		{
			case "TANZ":
				// Phase 0 is never repeated: indexes from 13 on cycle through 1..12. For example,
				// 13 maps to 1 + 12 % 12 = 1 and 14 maps to 2.
				if (phaseIndex >= 13) effective = 1 + (phaseIndex - 1) % 12;
				switch (effective)
				{
					case 2: return new int[]{8, 2};
					case 3:  return new int[]{-2, -1};
					case 4:  return new int[]{-2, -1};
					case 5:  return new int[]{6, -1};
					case 6:  return new int[]{6, -1};
					case 7:  return new int[]{-2, -1};
					case 8:  return new int[]{-2, -1};
					case 9:  return new int[]{-2, -1};
					case 10: return new int[]{-2, -1};
					case 11: return new int[]{8, 4};
					case 12: return new int[]{8, 4};
					// Phases 0 and 1 have no entry for this rotation, so section 1b in render
					// draws the first stand tile for them instead.
					default:  return null;
				}
				
			case "SERP":
				// This works like the TANZ wrap but over 1..11. For example, 12 maps to 1 and 13
				// maps to 2.
				if (phaseIndex >= 12) effective = 1 + (phaseIndex - 1) % 11;
				switch (effective)
				{
					case 2: return new int[]{8, 4};
					case 3:  return new int[]{6, -1};
					case 4:  return new int[]{2, -3};
					case 5:  return new int[]{-2, -1};
					case 6:  return new int[]{-2, -1};
					case 7:  return new int[]{-2, -1};
					case 8:  return new int[]{2, -3};
					case 9:  return new int[]{-2, -1};
					case 10: return new int[]{8, 4};
					case 11: return new int[]{8, 4};
					default:  return null;
				}

			case "MAGMA_A":
				// The cycle is 1..10 here. For example, 11 maps to 1 + 10 % 10 = 1, which gives
				// {8, 4}.
				if (phaseIndex >= 11) effective = 1 + (phaseIndex - 1) % 10;
				switch (effective)
				{
					case 0: return new int[]{8, 4};
					case 1: return new int[]{8, 4};
					case 2: return new int[]{8, 4};
					case 3: return new int[]{-2, -1};
					case 4: return new int[]{-2, -1};
					case 5: return new int[]{0, -3};
					case 6: return new int[]{-2, -1};
					case 7: return new int[]{6, -1};
					case 8: return new int[]{-2, -1};
					case 9: return new int[]{6, 3};
					case 10: return new int[]{8, 4};
					default:  return null;
				}
			case "MAGMA_B":
				if (phaseIndex >= 11) effective = 1 + (phaseIndex - 1) % 10;
				switch (effective)
				{
					case 0: return new int[]{8, 4};
					case 1: return new int[]{8, 4};
					case 2: return new int[]{8, 4};
					case 3: return new int[]{-2, -1};
					case 4: return new int[]{-2, -1};
					case 5: return new int[]{-2, -1};
					case 6: return new int[]{-2, -1};
					case 7: return new int[]{0, -3};
					case 8: return new int[]{-2, -1};
					case 9: return new int[]{7, 4};
					case 10: return new int[]{8, 4};
					default:  return null;
				}
				// An unknown rotation name gives no stand tile, so render draws no yellow, white
				// or green stand tile.
				default:
					return null;
		}
	}

	private void renderLabeledTile(Graphics2D graphics, WorldPoint wp, Color fill, Color border, String label)
	{
		renderTile(graphics, wp, fill, border, 2.5f);

		LocalPoint localPoint = LocalPoint.fromWorld(client, wp);
		if (localPoint != null)
		{
			graphics.setFont(new Font("Arial", Font.BOLD, 11));
			// The label is lifted 30 units above the tile so it does not sit on the filled
			// polygon.
			Point textPt = Perspective.getCanvasTextLocation(client, graphics, localPoint, label, 30);
			if (textPt != null)
			{
				graphics.setColor(Color.BLACK);
				// The black copy is drawn first, offset by one pixel, as a drop shadow under the
				// coloured text.
				graphics.drawString(label, textPt.getX() + 1, textPt.getY() + 1);
				graphics.setColor(border.brighter());
				graphics.drawString(label, textPt.getX(), textPt.getY());
			}
		}
	}

	private void renderTile(Graphics2D graphics, WorldPoint wp, Color fill, Color border, float strokeWidth)
	{
		LocalPoint localPoint = LocalPoint.fromWorld(client, wp);
		// Tiles outside the loaded scene have no local point and are skipped.
		if (localPoint == null)
		{
			return;
		}

		Polygon poly = Perspective.getCanvasTilePoly(client, localPoint);
		if (poly == null)
		{
			return;
		}

		graphics.setColor(fill);
		graphics.fill(poly);

		graphics.setStroke(new BasicStroke(strokeWidth));
		graphics.setColor(border);
		graphics.draw(poly);
	}
}
