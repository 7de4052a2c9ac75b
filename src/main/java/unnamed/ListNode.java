package unnamed;

/**
 * A member of a chat list.
 */
public class ListNode extends Node {
}
