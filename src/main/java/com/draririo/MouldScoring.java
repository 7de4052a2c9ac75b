/*
 * Picks the best mould in a category for the current commission by reading two commission varbits,
 * mapping each to a CommType, and summing a mould's table points for both types. getBestMould
 * scans the fixed table alone, while getBestFromAvailable matches widget names against table names
 * and returns the list index of the best match; getAllNames lists a category's table names. All
 * methods are static and share only the fixed table, and both scoring methods read varbits through
 * the client on every call.
 */
package com.draririo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.runelite.api.Client;

public class MouldScoring
{
	/**
	 * One varbit per commission type; getCommissionType maps each value 1..6 to a CommType.
	 */
	private static final int VARBIT_COMMISSION_TYPE1 = 13907;
	private static final int VARBIT_COMMISSION_TYPE2 = 13908;

	public enum CommType
	{
		NONE, NARROW, LIGHT, FLAT, BROAD, HEAVY, SPIKED
	}

	public enum MouldCategory
	{
		FORTE, BLADE, TIP
	}

	static class MouldData
	{
		final String name;
		final MouldCategory category;
		final int[] scores; // indexed by CommType ordinal

		MouldData(String name, MouldCategory category, int narrow, int light, int flat, int broad, int heavy, int spiked)
		{
			this.name = name;
			this.category = category;
			// Slot 0 holds 0 for NONE so the array lines up with CommType ordinals and a NONE type
			// adds nothing to a sum.
			this.scores = new int[]{0, narrow, light, flat, broad, heavy, spiked};
		}

		int getScore(CommType type)
		{
			// Ordinals 0..6 always fall inside the seven-slot array.
			return scores[type.ordinal()];
		}
	}

	// Mould database: points per commission type (narrow, light, flat, broad, heavy, spiked)
	private static final MouldData[] ALL_MOULDS = {
		// FORTE
		new MouldData("Chopper Forte",     MouldCategory.FORTE, 0, 4, 4, 4, 0, 0),
		new MouldData("Gladius Ricasso",   MouldCategory.FORTE, 0, 0, 4, 4, 4, 0),
		new MouldData("Disarming Forte",   MouldCategory.FORTE, 4, 4, 0, 0, 0, 4),
		new MouldData("Medusa Ricasso",    MouldCategory.FORTE, 0, 0, 8, 8, 6, 0),
		new MouldData("Serpent Ricasso",   MouldCategory.FORTE, 6, 8, 8, 0, 0, 0),
		new MouldData("Serrated Forte",    MouldCategory.FORTE, 8, 0, 0, 0, 8, 6),
		new MouldData("Stiletto Forte",    MouldCategory.FORTE, 8, 10, 8, 0, 0, 0),
		new MouldData("Defender Base",     MouldCategory.FORTE, 0, 0, 8, 8, 10, 0),
		new MouldData("Juggernaut Forte",  MouldCategory.FORTE, 0, 0, 0, 4, 4, 16),
		new MouldData("Chopper Forte +1",  MouldCategory.FORTE, 0, 4, 18, 3, 0, 0),
		new MouldData("Spiker!",            MouldCategory.FORTE, 1, 0, 0, 0, 2, 22),

		// BLADE
		new MouldData("Saw Blade",         MouldCategory.BLADE, 0, 4, 0, 4, 0, 4),
		new MouldData("Defenders Edge",    MouldCategory.BLADE, 0, 0, 0, 4, 4, 4),
		new MouldData("Fish Blade",        MouldCategory.BLADE, 4, 4, 4, 0, 0, 0),
		new MouldData("Medusa Blade",      MouldCategory.BLADE, 0, 0, 6, 8, 8, 0),
		new MouldData("Stiletto Blade",    MouldCategory.BLADE, 8, 6, 8, 0, 0, 0),
		new MouldData("Gladius Edge",      MouldCategory.BLADE, 6, 0, 8, 0, 8, 0),
		new MouldData("Flamberge Blade",   MouldCategory.BLADE, 8, 8, 0, 0, 0, 10),
		new MouldData("Serpent Blade",     MouldCategory.BLADE, 10, 8, 8, 0, 0, 0),
		new MouldData("Claymore Blade",    MouldCategory.BLADE, 0, 0, 4, 16, 4, 0),
		new MouldData("Fleur de Blade",    MouldCategory.BLADE, 0, 0, 0, 4, 18, 1),
		new MouldData("Choppa!",           MouldCategory.BLADE, 0, 22, 2, 1, 0, 0),

		// TIP
		new MouldData("People Poker Point", MouldCategory.TIP, 4, 0, 4, 0, 4, 0),
		new MouldData("Chopper Tip",       MouldCategory.TIP, 0, 4, 0, 4, 0, 4),
		new MouldData("Medusa's Head",     MouldCategory.TIP, 0, 0, 0, 4, 4, 4),
		new MouldData("Serpent's Fang",    MouldCategory.TIP, 8, 6, 0, 0, 0, 8),
		new MouldData("Gladius Point",     MouldCategory.TIP, 8, 0, 6, 0, 8, 0),
		new MouldData("Saw Tip",           MouldCategory.TIP, 0, 0, 0, 6, 8, 8),
		new MouldData("Corrupted Point",   MouldCategory.TIP, 8, 10, 0, 0, 0, 8),
		new MouldData("Defenders Tip",     MouldCategory.TIP, 0, 0, 0, 10, 8, 8),
		new MouldData("Serrated Tip",      MouldCategory.TIP, 4, 16, 0, 0, 0, 4),
		new MouldData("Needle Point",      MouldCategory.TIP, 18, 3, 4, 0, 0, 0),
		new MouldData("The Point!",        MouldCategory.TIP, 0, 1, 22, 2, 0, 0),
	};

	/**
	 * Get the best matching mould name for a given category based on current commission types.
	 * Uses exact score lookup only — does NOT scan widget items.
	 */
	public static String getBestMould(Client client, MouldCategory category)
	{
		CommType type1 = getCommissionType(client, VARBIT_COMMISSION_TYPE1);
		CommType type2 = getCommissionType(client, VARBIT_COMMISSION_TYPE2);

		// With no commission set every mould would score 0, so null is returned instead of an
		// arbitrary first entry.
		if (type1 == CommType.NONE && type2 == CommType.NONE)
			return null;

		String bestName = null;
		// Starting below zero lets even a zero-point mould win, so once one type is set any
		// category with entries yields a name.
		int bestScore = -1;

		for (MouldData mould : ALL_MOULDS)
		{
			if (mould.category != category)
				continue;

			int score = mould.getScore(type1) + mould.getScore(type2);
			// Strict > keeps the earliest entry on ties; e.g. FLAT with BROAD in FORTE: Medusa
			// Ricasso and Defender Base both reach 16, but Chopper Forte +1 reaches 18+3=21 and
			// wins.
			if (score > bestScore)
			{
				bestScore = score;
				bestName = mould.name;
			}
		}

		return bestName;
	}

	/**
	 * Score a list of available mould widget names against the current commission.
	 * Returns the index of the best-scoring available mould, or -1 if none match.
	 */
	public static int getBestFromAvailable(Client client, MouldCategory category, List<String> availableNames)
	{
		CommType type1 = getCommissionType(client, VARBIT_COMMISSION_TYPE1);
		CommType type2 = getCommissionType(client, VARBIT_COMMISSION_TYPE2);

		// There is no early exit when both types are NONE; every matched mould then scores 0 and
		// the first matched index is returned.
		int bestIdx = -1;
		int bestScore = -1;

		for (int i = 0; i < availableNames.size(); i++)
		{
			String name = availableNames.get(i);
			// Skipped slots still count toward i, so the result indexes the caller's list as
			// given.
			if (name == null || name.isEmpty())
				continue;
			// Find matching mould data by name (partial match): the longest table name the widget name
			// holds, so that "Chopper Forte +1" is not taken for "Chopper Forte"
			MouldData match = null;
			for (MouldData mould : ALL_MOULDS)
			{
				if (mould.category != category)
					continue;
				if (name.contains(mould.name))
				{
					// A contained table name replaces an earlier match that came only from the
					// reverse check, or a shorter contained name; e.g. "Chopper Forte +1" first
					// matches "Chopper Forte", then the longer entry replaces it.
					if (match == null || !name.contains(match.name) || mould.name.length() > match.name.length())
						match = mould;
				}
				else if (match == null && mould.name.contains(name))
				{
					// Reverse match: a widget name that is a fragment of a table name is used only
					// while nothing has matched yet, and the first such entry wins.
					match = mould;
				}
			}
			if (match != null)
			{
				// Unmatched names are ignored, so -1 means no name matched an entry of this
				// category.
				int score = match.getScore(type1) + match.getScore(type2);
				if (score > bestScore)
				{
					bestScore = score;
					bestIdx = i;
				}
			}
		}

		return bestIdx;
	}

	/** Get all mould names for a given category. */
	public static Set<String> getAllNames(MouldCategory category)
	{
		// A new set on every call; names are distinct within each category, so the set holds every
		// entry's name.
		Set<String> names = new HashSet<>();
		for (MouldData mould : ALL_MOULDS)
		{
			if (mould.category == category)
				names.add(mould.name);
		}
		return names;
	}

	private static CommType getCommissionType(Client client, int varbit)
	{
		// Any value outside 1..6, including 0, maps to NONE and so adds no points.
		int value = client.getVarbitValue(varbit);
		switch (value)
		{
			case 1: return CommType.NARROW;
			case 2: return CommType.LIGHT;
			case 3: return CommType.FLAT;
			case 4: return CommType.BROAD;
			case 5: return CommType.HEAVY;
			case 6: return CommType.SPIKED;
			default: return CommType.NONE;
		}
	}
}
