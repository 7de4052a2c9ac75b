/*
 * Keeps one shared static count, which starts at zero.
 */
package unnamed;

/**
 * Counts the chat input's pending characters.
 */
public class ChatCounter {
	static int count;
}
