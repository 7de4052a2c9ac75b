package com.calmetia;

/**
 * The herb seed planted in each herb patch; a DailiesConfig dropdown.
 */
public enum HerbSeed
{
	SNAPDRAGON("Snapdragon", 5300),
	KWUARM("Kwuarm", 5299);

	private final String label;
	private final int itemId;

	HerbSeed(String label, int itemId)
	{
		this.label = label;
		this.itemId = itemId;
	}

	public int getItemId()
	{
		return itemId;
	}

	/** The inventory name of the seed, as the planting step looks it up. */
	public String getSeedName()
	{
		return label + " seed";
	}

	@Override
	public String toString()
	{
		return label;
	}
}
