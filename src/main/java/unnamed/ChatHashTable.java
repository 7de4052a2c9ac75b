/*
 * Pairs a per-instance message index with a static chat mode that setMode overwrites for every
 * instance.
 */
package unnamed;

/**
 * The chat's message table: the index of the newest message (read with 1585398493) and the chat
 * mode in use.
 */
public class ChatHashTable {
	int messageIndex;
	static int mode;

	static void setMode(int mode, int guard) {
		ChatHashTable.mode = mode;
	}
}
