/*
 * Holds up to 500 menu entries as parallel arrays, so one row is the same index read across every
 * array; a sub-menu is another instance stored in subMenus at its entry's index. The constructor
 * sets nothing, so every array starts filled with nulls, zeros and false.
 */
package unnamed;

import net.runelite.api.Menu;

/**
 * The rows of a menu as parallel arrays, one index per entry; MenuEntryImpl is a view of one row.
 */
public class MenuEntryArrays implements Menu {
	/**
	 * Every array has this length, so an index of 500 or more throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static final int CAPACITY = 500;
	final String[] options = new String[CAPACITY];
	final String[] targets = new String[CAPACITY];
	final int[] identifiers = new int[CAPACITY];
	/**
	 * The action id, plus 2000 when the entry is deprioritized.
	 */
	final int[] types = new int[CAPACITY];
	final int[] param0s = new int[CAPACITY];
	final int[] param1s = new int[CAPACITY];
	final int[] itemIds = new int[CAPACITY];
	final boolean[] forceLeftClicks = new boolean[CAPACITY];
	final int[] worldViewIds = new int[CAPACITY];
	final MenuEntryArrays[] subMenus = new MenuEntryArrays[CAPACITY];

	/**
	 * root is true for the right-click menu itself, false for a sub-menu; nothing reads it.
	 */
	MenuEntryArrays(boolean root) {
	}

	static int dot(int ax, int ay, int bx, int by, byte guard) {
		return GeometryUtil.dotProduct(ax, ay, bx, by);
	}
}
