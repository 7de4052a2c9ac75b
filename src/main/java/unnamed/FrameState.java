/*
 * reset stores System.nanoTime(), which only means something when subtracted from a later reading.
 */
package unnamed;

/**
 * The frame timer: when the current frame's interface pass started.
 */
public class FrameState {
	long startNanos;

	void reset(int guard) {
		this.startNanos = System.nanoTime();
	}
}
