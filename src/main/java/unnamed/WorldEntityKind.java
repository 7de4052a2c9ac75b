package unnamed;

/**
 * The kind of world entity a world view belongs to, kept per view id by WorldViewManager.
 */
public enum WorldEntityKind {
	DEFAULT;

	/**
	 * Read with -1324501823.
	 */
	int kindId;

	/**
	 * Which of the three flags holds for the kind with this id: the first for 0, the second for
	 * 1, the third for any other.
	 */
	boolean isVisible(int id, boolean first, boolean second, boolean third, byte guard) {
		return id == 0 ? first : id == 1 ? second : third;
	}
}
