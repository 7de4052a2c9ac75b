package unnamed;

/**
 * The base of a keyed table: the stream mode and settings it was opened with, and its entry
 * count (stored times 2099586739, read times 607385723).
 */
public abstract class ReaderBase {
	final StreamMode streamMode;
	final ReaderSettings settings;
	int size;

	protected ReaderBase(StreamMode streamMode, ReaderSettings settings, int size) {
		this.streamMode = streamMode;
		this.settings = settings;
		this.size = size * 2099586739;
	}
}
