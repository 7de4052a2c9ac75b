/*
 * Pairs text with its source; the constructor throws NullPointerException on null text because it
 * reads the length.
 */
package unnamed;

/**
 * A text entry waiting to be handled, with its source; size is the text's length.
 */
public class PendingEntry {
	final EntrySource source;
	final String text;
	final int size;

	PendingEntry(EntrySource source, String text) {
		this.source = source;
		this.text = text;
		this.size = text.length();
	}
}
