/*
 * Lets a typed table reader serve as an IndexSource by turning each key's stored Integer into a
 * plain int result.
 */
package unnamed;

/**
 * Looks keys up in a typed table: a key's value is its int, or -1 when the table holds none.
 */
public class ReaderIndexSource implements IndexSource {
	final AbstractReader reader;

	ReaderIndexSource(AbstractReader reader) {
		this.reader = reader;
	}

	@Override
	public int lookup(int key, int guard) {
		Object value = this.reader.getValueAt(key);
		// A key with no value gives -1, so callers must not store -1 as a real value.
		return value == null ? -1 : ((Integer) value).intValue();
	}
}
