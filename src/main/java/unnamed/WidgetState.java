package unnamed;

/**
 * The input state of a text-input component: its editor and the scripts run when its text is
 * changed (focus taken or given up) and submitted.
 */
public class WidgetState {
	TextEditor editor;
	Object[] changeScript;
	Object[] submitScript;
}
