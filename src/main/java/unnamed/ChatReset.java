/*
 * Provides an empty static reset, so a call to it has no effect.
 */
package unnamed;

/**
 * The reset that every chat reset ends with (PlayerChatInfo.resetChat); the state it clears lies
 * outside this part of the client, so there is nothing to do here.
 */
public class ChatReset {
	static void reset(byte guard) {
	}
}
