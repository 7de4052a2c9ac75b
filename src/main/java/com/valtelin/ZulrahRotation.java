/*
 * Holds each rotation as an ordered array of phases and answers three questions from it. getPhase
 * returns the phase at an index and wraps indexes past the end into the next round. positionOf
 * gives a tile's compass position relative to the arena centre. detect finds the single rotation
 * that fits a map of observed surfacings. ZulrahPlugin passes it npc ids and positionOf results,
 * and reads phases by the index it counts from dives.
 */
package com.valtelin;

import java.util.LinkedHashMap;
import java.util.Map;

import net.runelite.api.coords.WorldPoint;

/**
 * The four Zulrah rotations, phase by phase: the form Zulrah takes, where it surfaces, how many
 * attacks it makes and the venom clouds it spits. Offsets are tiles from the arena centre (Zulrah's
 * south-west tile when it surfaces in the middle). The last phase of each rotation is the first one
 * again, where the next round starts.
 */
public final class ZulrahRotation
{
	// NPC ids of the three forms
	static final int RANGED = 2042;
	static final int MELEE = 2043;
	static final int MAGIC = 2044;

	/**
	 * Immutable record of one phase. Only OPENING sets clouds; the helper p always leaves it null.
	 */
	static final class ZulrahPhase
	{
		final int npcId;
		// 'C'entre, 'S'outh, 'W'est or 'E'ast of the arena
		final char position;
		/**
		 * Number of attacks the phase is listed with; the opening's is 0.
		 */
		final int attackCount;
		// South-west corners of the 2x2 clouds spat in this phase, or null
		final int[][] clouds;

		ZulrahPhase(int npcId, char position, int attackCount, int[][] clouds)
		{
			this.npcId = npcId;
			this.position = position;
			this.attackCount = attackCount;
			this.clouds = clouds;
		}
	}

	// The opening phase spits clouds over the platform and makes no attack.
	private static final int[][] OPENING_CLOUDS = {{-4, -3}, {0, -5}, {4, -5}, {8, -2}};
	/**
	 * One shared instance is placed first and last in every rotation, so the last phase is phase 0
	 * by identity as well.
	 */
	private static final ZulrahPhase OPENING = new ZulrahPhase(RANGED, 'C', 0, OPENING_CLOUDS);

	/**
	 * LinkedHashMap keeps insertion order, so detect tries the rotations as listed: MAGMA_A,
	 * MAGMA_B, SERP, TANZ.
	 */
	private static final Map<String, ZulrahPhase[]> ROTATIONS = new LinkedHashMap<>();

	static
	{
		// MAGMA_A and MAGMA_B share phases 1 and 2 (melee and then magic, both in the centre), so
		// they first differ at phase 3, by position.
		ROTATIONS.put("MAGMA_A", new ZulrahPhase[]{
			OPENING, p(MELEE, 'C', 2), p(MAGIC, 'C', 5), p(RANGED, 'S', 5), p(MELEE, 'C', 2),
			p(MAGIC, 'W', 5), p(RANGED, 'S', 5), p(MAGIC, 'S', 5), p(RANGED, 'W', 10), p(MELEE, 'C', 2),
			OPENING});
		ROTATIONS.put("MAGMA_B", new ZulrahPhase[]{
			OPENING, p(MELEE, 'C', 2), p(MAGIC, 'C', 5), p(RANGED, 'W', 5), p(MAGIC, 'S', 5),
			p(MELEE, 'C', 2), p(RANGED, 'E', 5), p(MAGIC, 'S', 5), p(RANGED, 'W', 10), p(MELEE, 'C', 2),
			OPENING});
		// The arrays differ in length: 11 phases for each MAGMA rotation, 12 for SERP and 13 for
		// TANZ, so each wraps at a different index.
		ROTATIONS.put("SERP", new ZulrahPhase[]{
			OPENING, p(RANGED, 'E', 5), p(MELEE, 'C', 2), p(MAGIC, 'W', 5), p(RANGED, 'S', 5),
			p(MAGIC, 'E', 5), p(RANGED, 'C', 5), p(RANGED, 'W', 5), p(MAGIC, 'C', 5), p(MAGIC, 'E', 10),
			p(RANGED, 'C', 5), OPENING});
		ROTATIONS.put("TANZ", new ZulrahPhase[]{
			OPENING, p(MAGIC, 'E', 5), p(RANGED, 'S', 5), p(MAGIC, 'W', 5), p(MELEE, 'C', 2),
			p(RANGED, 'E', 5), p(MAGIC, 'S', 5), p(RANGED, 'W', 5), p(MAGIC, 'C', 5), p(RANGED, 'C', 5),
			p(MAGIC, 'E', 10), p(RANGED, 'C', 5), OPENING});
	}

	private ZulrahRotation()
	{
	}

	private static ZulrahPhase p(int npcId, char position, int attackCount)
	{
		return new ZulrahPhase(npcId, position, attackCount, null);
	}

	/**
	 * The phase, or null for an unknown rotation or a negative index. An index past the rotation's
	 * end goes on with the next round, whose phase 0 is the rotation's last phase.
	 */
	static ZulrahPhase getPhase(String rotation, int phaseIndex)
	{
		ZulrahPhase[] phases = ROTATIONS.get(rotation);
		if (phases != null && phaseIndex >= phases.length)
		{
			// The last entry doubles as phase 0 of the next round, so the period is length - 1 and
			// index 0 is never reached again. For MAGMA_A (length 11), index 11 gives 1 + 10 % 10
			// = 1, and index 20 gives 1 + 19 % 10 = 10, the closing OPENING.
			phaseIndex = 1 + (phaseIndex - 1) % (phases.length - 1);
		}
		// Negative indexes are rejected here. The wrap above applies only to indexes at or past
		// the end.
		return phases == null || phaseIndex < 0 ? null : phases[phaseIndex];
	}

	static int[][] getVenomClouds(String rotation, int phaseIndex)
	{
		ZulrahPhase phase = getPhase(rotation, phaseIndex);
		// Only OPENING carries clouds, so every other phase gives null.
		return phase == null ? null : phase.clouds;
	}

	/** Where Zulrah surfaced, seen from the arena centre. */
	static char positionOf(WorldPoint arenaCenter, WorldPoint at)
	{
		int dx = at.getX() - arenaCenter.getX();
		int dy = at.getY() - arenaCenter.getY();
		// Being within two tiles on both axes counts as centre. Otherwise the larger offset
		// decides the axis, and ties go east or west: (3,-3) gives 'E' and (-2,-5) gives 'S'.
		if (Math.abs(dx) <= 2 && Math.abs(dy) <= 2)
		{
			return 'C';
		}
		if (Math.abs(dy) > Math.abs(dx))
		{
			// 'N' can be returned, but no rotation lists it, so a surfacing recorded there makes
			// every rotation fail to match.
			return dy < 0 ? 'S' : 'N';
		}
		return dx < 0 ? 'W' : 'E';
	}

	/**
	 * The one rotation whose phases match every surfacing seen so far (phase index to
	 * {npcId, position}), or null while none or several do.
	 */
	static String detect(Map<Integer, int[]> surfaced)
	{
		String found = null;
		for (Map.Entry<String, ZulrahPhase[]> rotation : ROTATIONS.entrySet())
		{
			boolean matches = true;
			for (Map.Entry<Integer, int[]> seen : surfaced.entrySet())
			{
				ZulrahPhase phase = getPhase(rotation.getKey(), seen.getKey());
				// Every recorded phase must match on both form and position. seen.getValue()[1]
				// holds the position char as an int.
				if (phase == null || phase.npcId != seen.getValue()[0] || phase.position != seen.getValue()[1])
				{
					matches = false;
					break;
				}
			}
			if (matches)
			{
				if (found != null)
				{
					// A second match means the surfacings seen so far are ambiguous, so null is
					// returned at once. With only phase 0 recorded, every rotation begins with
					// OPENING, so either all of them match or none do.
					return null;
				}
				found = rotation.getKey();
			}
		}
		return found;
	}
}
