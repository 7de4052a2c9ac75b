/*
 * Static slot for the model archive, null until it is set.
 */
package unnamed;

/**
 * The archive world entity models load from.
 */
public class StoreHolder {
	static ArchiveLoader modelStore;
}
