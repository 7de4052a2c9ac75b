package unnamed;

/**
 * An object that NodeDeque.addLast accepts.
 */
public class DequeItem extends DequeNode {
}
