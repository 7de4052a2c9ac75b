/*
 * Abstract base whose subclasses supply getQuantitySold; archiveLoader is one shared static.
 */
package unnamed;

public abstract class Counter {
	int flags;
	static ArchiveLoader archiveLoader;
	abstract void getQuantitySold();
}
