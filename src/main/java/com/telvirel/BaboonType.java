/*
 * Maps each baboon NPC id to a colour, a kill priority and an attack label. ToaPlugin tracks every
 * NPC whose id fromNpcId resolves to a type, and readers use the three getters.
 */
package com.telvirel;

import java.awt.Color;

/**
 * The baboons of the Path of Apmeken: the colour each is drawn in, how urgent it is
 * (1 = kill first) and what to attack it with.
 */
public enum BaboonType
{
	/**
	 * Lower numbers come first, and types may share a number: CURSED and SHAMAN are both 2, and
	 * THROWER and BRAWLER are both 4.
	 */
	VOLATILE(new int[]{11716}, new Color(255, 140, 0), 1, "Ranged"),
	CURSED(new int[]{11717}, new Color(200, 0, 255), 2, "Ranged"),
	SHAMAN(new int[]{11715}, new Color(0, 220, 255), 2, "Ranged"),
	MAGE(new int[]{11711, 11714}, new Color(60, 120, 255), 3, "Ranged"),
	THROWER(new int[]{11710, 11713}, new Color(60, 220, 60), 4, "Melee"),
	BRAWLER(new int[]{11709, 11712}, new Color(255, 60, 60), 4, "Magic"),
	/**
	 * THRALL has an empty attack string, so anything showing the label shows nothing for it.
	 */
	THRALL(new int[]{11718}, Color.GRAY, 5, "");

	private final int[] npcIds;
	private final Color color;
	private final int priority;
	private final String attackWith;

	BaboonType(int[] npcIds, Color color, int priority, String attackWith)
	{
		this.npcIds = npcIds;
		this.color = color;
		this.priority = priority;
		this.attackWith = attackWith;
	}

	/** The type of a baboon NPC id, or null when the id is no baboon. */
	public static BaboonType fromNpcId(int npcId)
	{
		// Linear scan over every type's ids. Each id appears once in the whole table, so the first
		// hit is the only one, and an id outside the table falls through to null.
		for (BaboonType type : values())
		{
			for (int id : type.npcIds)
			{
				if (id == npcId)
				{
					return type;
				}
			}
		}
		return null;
	}

	public Color getColor()
	{
		return color;
	}

	public int getPriority()
	{
		return priority;
	}

	public String getAttackWith()
	{
		return attackWith;
	}
}
