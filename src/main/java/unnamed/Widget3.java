package unnamed;

/**
 * An interface component. The scripts' component object (SceneObject, same key filter lookup) is
 * its base; a text-input component also holds the state its editor and scripts live in.
 */
public class Widget3 extends SceneObject {
	String[] optionLabels;
	String label;
	WidgetState state;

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
