package unnamed;

/**
 * The type of a world view's world, kept per view id by WorldViewManager.
 */
public enum WorldType {
	DEFAULT(0),
	DEADMAN(1 << 1),
	SEASONAL(1 << 2),
	SPEEDRUNNING(1 << 3),
	UGC(1 << 4);

	/**
	 * The bit a world's properties carry for this type (World.properties); bit 0 marks a members
	 * world (World.isMembers).
	 */
	final int mask;

	WorldType(int mask) {
		this.mask = mask;
	}

	int getMask(int guard) {
		return this.mask;
	}
}
