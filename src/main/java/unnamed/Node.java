/*
 * Keeps a member's current and previous Name, which update sets together, plus a static helper
 * that moves a buffer past one terrain tile.
 */
package unnamed;

import net.runelite.api.Nameable;

/**
 * A member of a NodeCache: its name (key) and the name it went by before (altName), if any.
 */
public class Node implements Nameable {
	Name key;
	Name altName;

	void update(Name name, Name altName, int guard) {
		this.key = name;
		// Both fields are overwritten on every call, so passing null for altName drops the old
		// name.
		this.altName = altName;
	}

	/**
	 * Called when another member took this member's previous name; nothing to do here.
	 */
	void onAltNameCleared(int guard) {
	}

	/**
	 * Reads past one terrain tile (the form RegionLoader reads).
	 */
	static void skipTile(PacketBuffer buffer, int guard) {
		RegionLoader.readTile(buffer);
	}
}
