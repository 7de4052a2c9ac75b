// Stand-in for the plugin host's game API: a hitsplat shown on an actor
package net.runelite.api;

public final class Hitsplat
{
	private final int hitsplatType;
	private final int amount;
	private final boolean mine;

	public Hitsplat(int hitsplatType, int amount, boolean mine)
	{
		this.hitsplatType = hitsplatType;
		this.amount = amount;
		this.mine = mine;
	}

	public int getHitsplatType()
	{
		return hitsplatType;
	}

	public int getAmount()
	{
		return amount;
	}

	public boolean isMine()
	{
		// Returns the flag given to the constructor; RuneLite works it out from the hitsplat type.
		return mine;
	}
}
