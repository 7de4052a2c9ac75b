/*
 * Declares a single getter for an EntityEntry.
 */
package unnamed;

public interface EntitySource {
	EntityEntry getEntry(int guard);
}
