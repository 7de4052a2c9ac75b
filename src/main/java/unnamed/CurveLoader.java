package unnamed;

/**
 * Loads animation curves; the frame it builds is cached by Defaults.store.
 */
public abstract class CurveLoader {
	boolean flag;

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
