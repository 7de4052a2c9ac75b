package unnamed;

/**
 * Where the client tells the host of changes to its lists.
 */
public class Hooks {
	/**
	 * A member was added to a chat list; the host stand-in has no event for it, so nothing is
	 * posted.
	 */
	static void onNodeCreated(NodeCache cache, Name name, Name altName) {
	}
}
