/*
 * Keeps the draft as one static string that starts as the empty string.
 */
package unnamed;

/**
 * The chat message being composed.
 */
public class ChatText {
	static String text = "";
}
