/*
 * Declares the single callback a listener implements to hear about edits.
 */
package unnamed;

/**
 * Told when a TextEditor's text or selection changes.
 */
public interface ChangeListener {
	void onChange(int guard);
}
