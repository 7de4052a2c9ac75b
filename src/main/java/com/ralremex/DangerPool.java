/*
 * Computes the central safe square of a 12x12 room from its south-west corner and a phase number,
 * either as a set of world tiles or as a test for one tile. Both paths use the same offsets, 3..8
 * for phase 1, 4..7 for phases 2 and 3 and 5..6 otherwise, so they agree for every phase. Each
 * call builds a fresh set, and no state is kept between calls.
 */
package com.ralremex;

import java.util.HashSet;
import java.util.Set;

import net.runelite.api.coords.WorldPoint;

/**
 * Safe-zone tiles of the Hunllef room per phase.
 *
 * Room layout (12x12 tiles, minX/minY = SW corner):
 *
 *   Phase 1: 6x6 center block  (cols minX+3..minX+8, rows minY+3..minY+8)
 *   Phases 2–3: 4x4 center block (cols minX+4..minX+7, rows minY+4..minY+7)
 *   Other phases: 2x2 center block  (cols minX+5..minX+6, rows minY+5..minY+6)
 */
public class DangerPool
{
	private static final int[][] CORNER_BLOCKS = {
		{0, 6}, {6, 6}, {0, 0}, {6, 0}
	};

	private static final int[][] CENTER_BLOCKS = {
		{2, 2}, {4, 4}, {4, 2}, {2, 4}, {3, 3}
	};

	private static final int[][] BORDER_STRIPS = {
		{0, 0, 12, 4},
		{0, 8, 12, 4},
		{0, 0, 4, 12},
		{8, 0, 4, 12}
	};

	/**
	 * Returns the set of safe-zone tiles for the given phase.
	 */
	public static Set<WorldPoint> getSafeZone(int roomMinX, int roomMinY, int plane, int phase)
	{
		Set<WorldPoint> safe = new HashSet<>();

		switch (phase)
		{
			case 1:
				// Offset 3 with width 6 covers 3..8; e.g. with corner (100, 200) the set holds x
				// 103..108 and y 203..208, 36 tiles.
				addBlock(safe, roomMinX, roomMinY, plane, 3, 3, 6, 6);
				break;

			case 2:
			case 3:
				addBlock(safe, roomMinX, roomMinY, plane, 4, 4, 4, 4);
				break;

			// Any phase outside 1..3, including 0 or negatives, gets the smallest 2x2 block.
			default:
				addBlock(safe, roomMinX, roomMinY, plane, 5, 5, 2, 2);
				break;
		}

		return safe;
	}

	public static boolean isInSafeZone(int roomMinX, int roomMinY, int plane, int phase, WorldPoint tile)
	{
		int dx = tile.getX() - roomMinX;
		int dy = tile.getY() - roomMinY;
		// Tiles outside the 12x12 room are rejected before the phase is looked at.
		if (dx < 0 || dx >= 12 || dy < 0 || dy >= 12)
			return false;

		switch (phase)
		{
			case 1:
				return dx >= 3 && dx <= 8 && dy >= 3 && dy <= 8;

			case 2:
			case 3:
				return dx >= 4 && dx <= 7 && dy >= 4 && dy <= 7;

			default:
				return dx >= 5 && dx <= 6 && dy >= 5 && dy <= 6;
		}
	}

	private static boolean isInBlock(WorldPoint tile, int roomMinX, int roomMinY,
		int blockX, int blockY, int width, int height)
	{
		int dx = tile.getX() - roomMinX;
		int dy = tile.getY() - roomMinY;
		return dx >= blockX && dx < blockX + width && dy >= blockY && dy < blockY + height;
	}

	private static void addBlock(Set<WorldPoint> pool, int roomMinX, int roomMinY, int plane,
		int blockX, int blockY, int width, int height)
	{
		// The < 12 bounds clip a block to the room's 12 tiles per side.
		for (int dx = blockX; dx < blockX + width && dx < 12; dx++)
		{
			for (int dy = blockY; dy < blockY + height && dy < 12; dy++)
			{
				// Adding to a set means a tile placed twice is stored once.
				pool.add(new WorldPoint(roomMinX + dx, roomMinY + dy, plane));
			}
		}
	}
}
