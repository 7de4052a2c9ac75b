/*
 * Reads a component's per-slot ids with bounds checks.
 */
package unnamed;

/**
 * Reads the object id held in a component's slot.
 */
public class IdLookup {
	/**
	 * The id in the slot, or -1 when the component has no such slot.
	 */
	static int lookup(Widget3 widget, int index, int guard) {
		// A null array, a negative index and an index past the end all give -1, the same as a
		// stored -1.
		return widget.itemIds != null && index >= 0 && index < widget.itemIds.length ? widget.itemIds[index] : -1;
	}
}
