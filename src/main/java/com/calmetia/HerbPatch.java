package com.calmetia;

import net.runelite.api.coords.WorldPoint;

/**
 * The herb patches of a herb run, in route order. Hosidius is reached through the house's exit
 * portal and also has the two allotments and the flower patch; the others are reached through the
 * portal nexus, found by their search text. An id of -1 means the patch has no such plot.
 */
public enum HerbPatch
{
	HOSIDIUS("Hosidius", new WorldPoint(1738, 3550, 0), 27115, 27113, 27114, 27111, true, "Hosidius"),
	WEISS("Weiss", new WorldPoint(2847, 3931, 0), 33176, -1, -1, -1, false, "Weiss"),
	TROLLHEIM("Trollheim", new WorldPoint(2826, 3694, 0), 18816, -1, -1, -1, false, "Troll Stronghold");

	private final String name;
	private final WorldPoint patchLocation;
	private final int herbPatchId;
	private final int allotmentId1;
	private final int allotmentId2;
	private final int flowerPatchId;
	private final boolean exitPortal;
	private final String nexusSearchText;

	HerbPatch(String name, WorldPoint patchLocation, int herbPatchId, int allotmentId1, int allotmentId2,
		int flowerPatchId, boolean exitPortal, String nexusSearchText)
	{
		this.name = name;
		this.patchLocation = patchLocation;
		this.herbPatchId = herbPatchId;
		this.allotmentId1 = allotmentId1;
		this.allotmentId2 = allotmentId2;
		this.flowerPatchId = flowerPatchId;
		this.exitPortal = exitPortal;
		this.nexusSearchText = nexusSearchText;
	}

	public String getName()
	{
		return name;
	}

	public WorldPoint getPatchLocation()
	{
		return patchLocation;
	}

	public int getHerbPatchId()
	{
		return herbPatchId;
	}

	public int getAllotmentId1()
	{
		return allotmentId1;
	}

	public int getAllotmentId2()
	{
		return allotmentId2;
	}

	public int getFlowerPatchId()
	{
		return flowerPatchId;
	}

	public boolean hasAllotments()
	{
		return allotmentId1 != -1;
	}

	public boolean usesExitPortal()
	{
		return exitPortal;
	}

	public String getNexusSearchText()
	{
		return nexusSearchText;
	}
}
