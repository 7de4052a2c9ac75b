package unnamed;

/**
 * Texts the client sets from its language bundle: a definition's name when it has none, and the
 * action text that removes an action.
 */
public class TextConstants {
	static String defaultName;
	static String removedAction;
}
