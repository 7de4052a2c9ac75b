/*
 * Keeps DequeNode objects in a circular doubly linked list closed by a sentinel and exposes it
 * through the Deque interface. Adding a node splices it in before the sentinel, after unlinking it
 * from wherever it was, so a node is in one place at a time. Reading is cursor-based and never
 * removes nodes. A peek method picks a starting end and sets cursor; the step methods then return
 * one node per call and return null at the sentinel. The class also carries two unrelated static
 * helpers, one for drawing text and one for reading a short array.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Deque;

public class NodeDeque implements Deque {
      DequeNode cursor;
      DequeNode sentinel = new DequeNode();

      public void addLastNode(DequeNode node) {
        // A non-null prev marks a node that is already linked, so it is taken out first. Relinking
        // it without this would leave its old neighbours pointing at it.
        if (node.prev != null) {
            node.unlink();
        }

      node.prev = this.sentinel.prev;
      node.next = this.sentinel;
      // The node's own links are set first, so these two writes reach the old tail and the
      // sentinel. On an empty deque both are the sentinel, which then points at the node in both
      // directions.
      node.prev.next = node;
      node.next.prev = node;
   }

      public DequeNode peekFirst() {
      DequeNode node = this.sentinel.next;
      // Leaves cursor at the second node, so pollStep or nextNodeC continue from there. An empty
      // deque returns null and clears cursor.
      if (node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.next;
         return node;
      }
   }

      public void enqueueItem(DequeItem item) {
      this.addLastNode(item);
   }

      public DequeNode pollStep() {
      DequeNode node = this.cursor;
      if (node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.next;
         return node;
      }
   }

      /**
       * Appends at the tail, the same way addLastNode does.
       */
      public void linkFirstNode(DequeNode node) {
        if (node.prev != null) {
            node.unlink();
        }

      node.prev = this.sentinel.prev;
      node.next = this.sentinel;
      node.prev.next = node;
      node.next.prev = node;
   }

    public void linkLastAlt(DequeNode node) {
        if (node.prev != null) {
            node.unlink();
        }

        node.prev = this.sentinel.prev;
        node.next = this.sentinel;
        node.prev.next = node;
        node.next.prev = node;
    }

    public void linkLastB(DequeNode node) {
        if (node.prev != null) {
            node.unlink();
        }

        node.prev = this.sentinel.prev;
        node.next = this.sentinel;
        node.prev.next = node;
        node.next.prev = node;
    }

    public static DequeNode pollFirstOf(NodeDeque deque) {
        if (deque == null) {
            return deque.peekLast();
        }

        DequeNode node = deque.cursor;
        if (node == deque.sentinel) {
            deque.cursor = null;
            return null;
        } else {
            deque.cursor = node.next;
            return node;
        }
    }

    /**
     * Returns the head without unlinking it, as peekFirst does.
     */
    public DequeNode pollCursor() {
        DequeNode node = this.sentinel.next;
        if (node == this.sentinel) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = node.next;
            return node;
        }
    }

    public DequeNode peekNextB() {
        DequeNode node = this.sentinel.next;
        if (node == this.sentinel) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = node.next;
            return node;
        }
    }

    public static void drawText(GameFont font, String text, int x, int y, int width, int height, int shadow) {
        if (font == null) {
            font.getBaseline();
        }

        if (text == null) {
            return;
        }

        font.setSize(width, height);
        // shadowColor is a static field, so the colour set here stays in effect for later drawing
        // with any font.
        GameFont.shadowColor = shadow;
        font.drawString(text, x, y);
    }

    @Override
    public void addLast(Object item) {
        // An item that is not a DequeItem fails the cast with ClassCastException.
        this.enqueueItem((DequeItem) item);
    }

    public NodeDeque() {
        // The self-linked sentinel is the empty state. Every splice reads sentinel.prev, so it
        // must be non-null from the start.
        this.sentinel.next = this.sentinel;
        this.sentinel.prev = this.sentinel;
    }

    public static DequeNode pollHeadOf(NodeDeque deque) {
        if (deque == null) {
            return deque.peekPrevious();
        } else {
            DequeNode node = deque.sentinel.next;
            if (node == deque.sentinel) {
                deque.cursor = null;
                return null;
            } else {
                deque.cursor = node.next;
                return node;
            }
        }
    }

    public DequeNode nextNodeC() {
    DequeNode node = this.cursor;
        if (node == this.sentinel) {
        this.cursor = null;
        return null;
    } else {
        this.cursor = node.next;
        return node;
    }
}

    public DequeNode nextNodeD() {
        DequeNode node = this.cursor;
        if (node == this.sentinel) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = node.next;
            return node;
        }
    }

    public Iterator iterator() {
        return new NodeDequeIterator(this);
    }

      /**
       * Mirrors peekFirst from the tail, leaving cursor on the tail's predecessor.
       */
      public DequeNode peekLast() {
      DequeNode node = this.sentinel.prev;
      if (node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.prev;
         return node;
      }
   }

    @Override
    public void clear() {
        Iterator iterator = this.iterator();

        while (iterator.hasNext()) {
            iterator.remove();
        }

    }

    public static short[] dataOf(ShortHolder holder) {
        // Returns the holder's own array, so writes to it change the holder.
        return holder.values;
    }

      public DequeNode peekPrevious() {
      DequeNode node = this.cursor.prev;
      if (node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.prev;
         return node;
      }
   }


}
