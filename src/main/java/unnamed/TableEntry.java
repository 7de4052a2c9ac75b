package unnamed;

/**
 * One key's entry in a table: the type of its value, and the value when it has one.
 */
public class TableEntry {
	final EntryType type;
	Object value;

	public TableEntry(EntryType type, Object value) {
		this.type = type;
		this.value = value;
	}

	static boolean hasValue(TableEntry entry, short guard) {
		return entry.value != null;
	}

	static Object getValue(TableEntry entry, int guard) {
		return entry.value;
	}
}
