package com.miravel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.runelite.api.coords.WorldPoint;

/**
 * Tile pack routes for auto-navigation: each lap's waypoints, in sailing order. The one route holds
 * stand-in data: a course laid out by this project, since the tile pack's own tiles were not to be had.
 */
public enum SailingRoute
{
	// Stand-in course laid out by this project (the tile pack's own tiles were not to be had).
	// Replace the points with the pack's tiles: one {x, y, plane} per waypoint, one block per lap.
	MARLINS_TEMPOR_TANTRUM(new int[][][]{
		// Lap 1: east along the south side, then north
		{
			{3050, 2960, 0}, {3054, 2960, 0}, {3058, 2960, 0}, {3062, 2960, 0},
			{3066, 2960, 0}, {3070, 2960, 0}, {3074, 2960, 0}, {3078, 2960, 0},
			{3082, 2962, 0}, {3085, 2966, 0}, {3086, 2970, 0}, {3086, 2974, 0},
			{3086, 2978, 0}, {3086, 2982, 0}
		},
		// Lap 2: west along the north side, then south
		{
			{3086, 2986, 0}, {3082, 2988, 0}, {3078, 2988, 0}, {3074, 2988, 0},
			{3070, 2988, 0}, {3066, 2988, 0}, {3062, 2988, 0}, {3058, 2988, 0},
			{3054, 2986, 0}, {3051, 2982, 0}, {3050, 2978, 0}, {3050, 2974, 0},
			{3050, 2970, 0}, {3050, 2966, 0}
		},
		// Lap 3: across the middle to the finish
		{
			{3050, 2962, 0}, {3053, 2966, 0}, {3056, 2970, 0}, {3060, 2973, 0},
			{3064, 2974, 0}, {3068, 2974, 0}, {3072, 2974, 0}, {3076, 2974, 0},
			{3080, 2974, 0}, {3084, 2974, 0}, {3088, 2974, 0}
		}
	});

	private final List<List<WorldPoint>> laps = new ArrayList<>();

	SailingRoute(int[][][] tiles)
	{
		for (int[][] lap : tiles)
		{
			List<WorldPoint> waypoints = new ArrayList<>();
			for (int[] tile : lap)
			{
				waypoints.add(new WorldPoint(tile[0], tile[1], tile[2]));
			}
			laps.add(Collections.unmodifiableList(waypoints));
		}
	}

	/**
	 * The waypoints of a lap (1-based). A lap the route does not have gives an empty list, never null.
	 */
	public List<WorldPoint> getLap(int lap)
	{
		if (lap < 1 || lap > laps.size())
		{
			return Collections.emptyList();
		}
		return laps.get(lap - 1);
	}
}
