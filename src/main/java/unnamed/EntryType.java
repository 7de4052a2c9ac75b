/*
 * The value class is fixed at construction, since the field is final.
 */
package unnamed;

/**
 * The type of a table entry's value: Integer, Long, String or a Decodable class.
 */
public class EntryType {
	final Class valueClass;

	public EntryType(Class valueClass) {
		this.valueClass = valueClass;
	}
}
