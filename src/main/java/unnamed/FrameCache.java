package unnamed;

/**
 * A world view; its id is read with -634207825.
 */
public class FrameCache {
	int id;
}
