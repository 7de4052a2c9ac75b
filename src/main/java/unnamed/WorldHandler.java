package unnamed;

/**
 * Runs the loaded worlds' work once per client tick, after every event of the tick is posted.
 */
class WorldHandler {
	/**
	 * The ticks run so far.
	 */
	int ticks;

	void tick() {
		ticks++;
	}
}
