// Stand-in for the plugin host's game API: an object's definition
package net.runelite.api;

public interface ObjectComposition
{
	String getName();

	String[] getActions();

	/** Ids this object morphs between, or null when it does not morph. */
	int[] getImpostorIds();

	ObjectComposition getImpostor();
}
