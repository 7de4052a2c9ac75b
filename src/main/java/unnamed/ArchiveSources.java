/*
 * Holds one shared reference to where the archives' master index comes from.
 */
package unnamed;

/**
 * The source of the archives' master index.
 */
public class ArchiveSources {
	static Object masterSource;
}
