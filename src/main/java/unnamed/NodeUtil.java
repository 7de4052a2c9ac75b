/*
 * Static helper that appends a node to a NodeList; no instance can be made.
 */
package unnamed;

public class NodeUtil {
	NodeUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * Links the node as the list's new tail. Always true, as Collection.add reports a change.
	 */
	public static boolean addToList(NodeList list, LinkNode node) {
		list.linkLast(node);
		return true;
	}
}
