/*
 * Walks a Chain of Linkable nodes forward, starting at the node after the sentinel and stopping
 * when the sentinel comes round again. It remembers the node it last handed out so that node can
 * be unlinked. All next-style methods share one cursor and one last field, so mixed calls form a
 * single walk. A remove must follow a next call that returned a node.
 */
package unnamed;

import java.util.Iterator;

public class ChainIterator implements Iterator {
      Linkable cursor;
      Chain list;
      Linkable last = null;

    public boolean hasMoreAlt() {
        return this.cursor != this.list.sentinel;
    }

    @Override
    public boolean hasNext() {
        return this.cursor != this.list.sentinel;
    }

    @Override
    public void remove() {
        // last is cleared after each unlink, so two removes with no next between them throw
        // IllegalStateException. The unlink does not disturb the walk, because cursor already
        // points past the removed node.
        if (this.last == null) {
            throw new IllegalStateException();
        } else {
            Linkable.unlink(this.last);
            this.last = null;
        }
    }

    public boolean hasNextB() {
        return this.cursor != this.list.sentinel;
    }

    public static void removeCurrentStatic(ChainIterator iterator) {
        if (iterator.last == null) {
            throw new IllegalStateException();
        } else {
            Linkable.unlink(iterator.last);
            iterator.last = null;
        }
    }

    public Object nextNodeAlt() {
    Linkable node = this.cursor;
        if (node == this.list.sentinel) {
        node = null;
            this.cursor = null;
    } else {
            this.cursor = node.next;
    }

        this.last = node;
        return node;
    }

    @Override
    public Object next() {
    Linkable node = this.cursor;
        // At the sentinel the walk ends: null is returned and both cursor and last become null, so
        // a remove that follows throws.
        if (node == this.list.sentinel) {
        node = null;
            this.cursor = null;
    } else {
            this.cursor = node.next;
    }

        this.last = node;
        return node;
    }

    ChainIterator(Chain list) {
        this.list = list;
        // An empty chain starts with cursor equal to the sentinel, so hasNext is false at once.
        this.cursor = this.list.sentinel.next;
        this.last = null;
    }

    public static boolean hasNextStatic(ChainIterator iterator) {
        if (iterator == null) {
            iterator.removeCurrent();
        }

        return iterator.cursor != iterator.list.sentinel;
    }

    public void removeCurrent() {
        if (this.last == null) {
            throw new IllegalStateException();
        } else {
            Linkable.unlink(this.last);
            this.last = null;
        }
    }

    public Object nextNodeB() {
    Linkable node = this.cursor;
        if (node == this.list.sentinel) {
        node = null;
            this.cursor = null;
    } else {
            this.cursor = node.next;
    }

        this.last = node;
        return node;
    }
}
