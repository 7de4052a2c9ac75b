/*
 * Provides a single static check of a widget's action mask.
 */
package unnamed;

public class NameFilter {
	/**
	 * A widget can be the target of the selected action when its action mask allows any action.
	 */
	static boolean allowsTarget(int actionMask, int guard) {
		return actionMask != 0;
	}
}
