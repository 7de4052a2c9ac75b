/*
 * Keeps one static slot for the opened data file; it stays null until something assigns it.
 */
package unnamed;

/**
 * The cache's data file, once opened.
 */
public class CacheFiles {
	static BoundedRandomAccessFile dataFile;
}
