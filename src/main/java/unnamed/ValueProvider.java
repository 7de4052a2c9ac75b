package unnamed;

/**
 * Gives the stored value of a key, or null.
 */
public interface ValueProvider {
	Object getObject(int key, int check);

	Object getValueAt(int key);

	Object getValueAt2(int key);
}
