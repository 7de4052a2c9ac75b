/*
 * Gathers static references shared across the client: the host API client under two names and the
 * active loading group. The constructor always throws.
 */
package unnamed;

import net.runelite.api.Client;

/**
 * Holds the running client as the host API sees it.
 */
public class ChatGroup {
	public static Client client;
	/**
	 * The archive group the chat is waiting on.
	 */
	static LoadingGroup activeGroup = new LoadingGroup();

	ChatGroup() throws Throwable {
		throw new Error();
	}

	/**
	 * The same client, as GamePreferences posts its events through it.
	 */
	public static Client clientInstance;
}
