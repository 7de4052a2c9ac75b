/*
 * Holds the index file array and the last placed widget with its x and y, all static and shared;
 * handle overwrites all three together.
 */
package unnamed;

/**
 * The cache's index files, one per archive. Widgets of content type 1338 are drawn by the client
 * itself at their place: the last one placed, and where, is kept here too.
 */
public class ObjectTrigger {
	static BoundedRandomAccessFile[] indexFiles;

	static Widget3 placed;
	static int placedX;
	static int placedY;

	static void handle(Widget3 widget, int x, int y, byte guard) {
		placed = widget;
		placedX = x;
		placedY = y;
	}
}
