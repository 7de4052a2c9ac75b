package unnamed;

/**
 * Counts the frames since it was last reset.
 */
public class FrameState {
	int frames;

	void reset(int guard) {
		this.frames = 0;
	}
}
