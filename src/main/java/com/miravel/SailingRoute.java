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
	// Stand-in course laid out by this project (the tile pack's own tiles were not to be had), laid
	// out as a pack is: consecutive tiles along each lap, each lap going on from the last one's end.
	// Replace the points with the pack's tiles: one {x, y, plane} per waypoint, one block per lap.
	MARLINS_TEMPOR_TANTRUM(new int[][][]{
		// Lap 1: east along the south side, then north
		{
			{3050, 2960, 0}, {3051, 2960, 0}, {3052, 2960, 0}, {3053, 2960, 0}, {3054, 2960, 0}, {3055, 2960, 0},
			{3056, 2960, 0}, {3057, 2960, 0}, {3058, 2960, 0}, {3059, 2960, 0}, {3060, 2960, 0}, {3061, 2960, 0},
			{3062, 2960, 0}, {3063, 2960, 0}, {3064, 2960, 0}, {3065, 2960, 0}, {3066, 2960, 0}, {3067, 2960, 0},
			{3068, 2960, 0}, {3069, 2960, 0}, {3070, 2960, 0}, {3071, 2960, 0}, {3072, 2960, 0}, {3073, 2960, 0},
			{3074, 2960, 0}, {3075, 2960, 0}, {3076, 2960, 0}, {3077, 2960, 0}, {3078, 2960, 0}, {3079, 2961, 0},
			{3080, 2962, 0}, {3081, 2963, 0}, {3082, 2964, 0}, {3083, 2965, 0}, {3084, 2966, 0}, {3085, 2967, 0},
			{3086, 2968, 0}, {3086, 2969, 0}, {3086, 2970, 0}, {3086, 2971, 0}, {3086, 2972, 0}, {3086, 2973, 0},
			{3086, 2974, 0}, {3086, 2975, 0}, {3086, 2976, 0}, {3086, 2977, 0}, {3086, 2978, 0}, {3086, 2979, 0},
			{3086, 2980, 0}, {3086, 2981, 0}, {3086, 2982, 0}
		},
		// Lap 2: on north, west along the north side, then south
		{
			{3086, 2983, 0}, {3086, 2984, 0}, {3085, 2985, 0}, {3084, 2986, 0}, {3083, 2987, 0}, {3082, 2988, 0},
			{3081, 2988, 0}, {3080, 2988, 0}, {3079, 2988, 0}, {3078, 2988, 0}, {3077, 2988, 0}, {3076, 2988, 0},
			{3075, 2988, 0}, {3074, 2988, 0}, {3073, 2988, 0}, {3072, 2988, 0}, {3071, 2988, 0}, {3070, 2988, 0},
			{3069, 2988, 0}, {3068, 2988, 0}, {3067, 2988, 0}, {3066, 2988, 0}, {3065, 2988, 0}, {3064, 2988, 0},
			{3063, 2988, 0}, {3062, 2988, 0}, {3061, 2988, 0}, {3060, 2988, 0}, {3059, 2988, 0}, {3058, 2988, 0},
			{3057, 2988, 0}, {3056, 2988, 0}, {3055, 2988, 0}, {3054, 2988, 0}, {3053, 2987, 0}, {3052, 2986, 0},
			{3051, 2985, 0}, {3050, 2984, 0}, {3050, 2983, 0}, {3050, 2982, 0}, {3050, 2981, 0}, {3050, 2980, 0},
			{3050, 2979, 0}, {3050, 2978, 0}, {3050, 2977, 0}, {3050, 2976, 0}, {3050, 2975, 0}, {3050, 2974, 0},
			{3050, 2973, 0}, {3050, 2972, 0}, {3050, 2971, 0}, {3050, 2970, 0}, {3050, 2969, 0}, {3050, 2968, 0},
			{3050, 2967, 0}, {3050, 2966, 0}
		},
		// Lap 3: on south a tile, east along the south side, then north-east across the middle and east to the finish
		{
			{3050, 2965, 0}, {3051, 2964, 0}, {3052, 2964, 0}, {3053, 2964, 0}, {3054, 2964, 0}, {3055, 2964, 0},
			{3056, 2964, 0}, {3057, 2964, 0}, {3058, 2964, 0}, {3059, 2964, 0}, {3060, 2964, 0}, {3061, 2965, 0},
			{3062, 2966, 0}, {3063, 2967, 0}, {3064, 2968, 0}, {3065, 2969, 0}, {3066, 2970, 0}, {3067, 2971, 0},
			{3068, 2972, 0}, {3069, 2973, 0}, {3070, 2974, 0}, {3071, 2974, 0}, {3072, 2974, 0}, {3073, 2974, 0},
			{3074, 2974, 0}, {3075, 2974, 0}, {3076, 2974, 0}, {3077, 2974, 0}, {3078, 2974, 0}, {3079, 2974, 0},
			{3080, 2974, 0}, {3081, 2974, 0}, {3082, 2974, 0}, {3083, 2974, 0}, {3084, 2974, 0}, {3085, 2974, 0},
			{3086, 2974, 0}, {3087, 2974, 0}, {3088, 2974, 0}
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
