package unnamed;

/**
 * Texts the client sets from its language bundle: a definition's name when it has none, and the
 * action text that removes an action.
 */
public class TextConstants {
	static String defaultName;
	static String removedAction;

	/**
	 * The action text of a targeting option when no action is selected.
	 */
	static String defaultAction = "";
}
