/*
 * Base for table readers: the constructor keeps only the entry count, in encoded form, for
 * subclasses to read.
 */
package unnamed;

/**
 * The base of a keyed table: its entry count (stored times 2099586739, read times 607385723).
 * Nothing reads the stream mode and settings it is opened with.
 */
public abstract class ReaderBase {
	int size;

	protected ReaderBase(StreamMode streamMode, ReaderSettings settings, int size) {
		this.size = size * 2099586739;
	}
}
