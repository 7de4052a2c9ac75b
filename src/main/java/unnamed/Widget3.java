package unnamed;

/**
 * An interface component as a script sees it: its kind (read with 2140737509) and the index it
 * gives a string (InputState.runStringLookup). The scripts' component object (SceneObject, same
 * key filter lookup) is its base; a text-input component also holds the state its editor and
 * scripts live in.
 */
public abstract class Widget3 extends SceneObject {
	int kind;
	/**
	 * The object id in each slot of an inventory-like component (IdLookup).
	 */
	int[] itemIds;
	String[] optionLabels;
	String label;
	WidgetState state;

	abstract int lookupIndex(String key, byte guard);

	static WidgetState getState(Widget3 widget, int guard) {
		return widget.state;
	}

	/**
	 * The editor of a text-input component, or null for any other component.
	 */
	static TextEditor getEditor(Widget3 widget, int guard) {
		return widget.state == null ? null : widget.state.editor;
	}
}
