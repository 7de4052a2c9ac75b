package unnamed;

/**
 * The game tick count, read with 594523323.
 */
public class WorldTick {
	static int tickCount;
}
