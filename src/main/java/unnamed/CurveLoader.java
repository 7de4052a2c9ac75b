/*
 * Subclasses build one frame: loadCurves consumes the packet, isComplete reports progress, and
 * current hands over the frame. Defaults.store takes whatever current returns at the moment it is
 * called.
 */
package unnamed;

/**
 * Loads animation curves; the frame it builds is cached by Defaults.store.
 */
public abstract class CurveLoader {
	boolean flag;

	/**
	 * The skeleton bone whose offsets give the default angles (read with 2107634301).
	 */
	int offsetBase;

	/**
	 * Per channel, the x, y and z rotation curves (a channel or an axis may be null).
	 */
	AnimSequence[][] tracks;

	/**
	 * The frame the loader has built so far.
	 */
	abstract Object current(int guard);

	abstract boolean isComplete(byte guard);

	/**
	 * Loads the curves of the given version from the packet (UpdateTask runs it on a loader thread).
	 */
	abstract void loadCurves(PacketBuffer packet, int version, int guard);
}
