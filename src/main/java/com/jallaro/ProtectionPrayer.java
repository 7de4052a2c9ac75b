package com.jallaro;

/**
 * The static protection prayer CombatPlugin keeps on (config dropdown).
 */
public enum ProtectionPrayer
{
	NONE("None", null),
	MELEE("Protect from Melee", "Protect from Melee"),
	MISSILES("Protect from Missiles", "Protect from Missiles"),
	MAGIC("Protect from Magic", "Protect from Magic");

	private final String label;
	private final String prayerName;

	ProtectionPrayer(String label, String prayerName)
	{
		this.label = label;
		this.prayerName = prayerName;
	}

	/** The prayer widget's name, or null for NONE. */
	public String getPrayerName()
	{
		return prayerName;
	}

	@Override
	public String toString()
	{
		return label;
	}
}
