/*
 * Keeps three shared strings that start empty rather than null.
 */
package unnamed;

/**
 * The chat box's texts: what is typed, the prompt, and the characters that separate words.
 */
public class ChatStrings {
	static String inputText = "";
	static String promptText = "";
	static String separators = "";
}
