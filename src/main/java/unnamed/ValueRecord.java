package unnamed;

/**
 * A key and the value read for it.
 */
public class ValueRecord {
	final int key;
	Object value;

	ValueRecord(int key) {
		this.key = key;
	}
}
