/*
 * Iterates a NodeList forward from the node after its sentinel, handing out each LinkNode and
 * recording it in last so it can be unlinked. Attaching a list, or calling any of the rewind
 * methods, puts cursor back at the head and clears last. The next-style methods and remove-style
 * methods share these two fields, so they can be mixed in one walk.
 */
package unnamed;

import java.util.Iterator;

public class NodeListIterator implements Iterator {
      NodeList list;
      LinkNode cursor;
      LinkNode last = null;

    public Object nextValue() {
        LinkNode node = this.cursor;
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
        LinkNode node = this.cursor;
        // At the sentinel this returns null and clears both cursor and last, so hasNext turns
        // false and remove throws.
        if (node == this.list.sentinel) {
            node = null;
            this.cursor = null;
        } else {
            this.cursor = node.next;
        }

        this.last = node;
        return node;
    }

   void resetCursor() {
      // A null list leaves cursor null, which hasNext treats as finished.
      this.cursor = this.list != null ? this.list.sentinel.next : null;
      this.last = null;
   }

   void attachList(NodeList list) {
      this.list = list;
      this.resetCursor();
   }

   @Override
   public boolean hasNext() {
      // The null test comes first, so an iterator with no list, or one already past the end,
      // returns false without reading list.
      return this.cursor != null && this.cursor != this.list.sentinel;
   }

   @Override
   public void remove() {
      if (this.last == null) {
         throw new IllegalStateException();
      } else {
         // cursor already points past this node, so the walk carries on after the unlink. last is
         // cleared so that a second remove throws.
         this.last.unlink();
         this.last = null;
      }
   }

   void attachListAlt(NodeList list) {
      this.list = list;
      this.resetCursor();
   }

   void rewindCursor() {
      this.cursor = this.list != null ? this.list.sentinel.next : null;
      this.last = null;
   }

   void rewindCursorAlt() {
      this.cursor = this.list != null ? this.list.sentinel.next : null;
      this.last = null;
   }

   void rewindCursorB() {
      this.cursor = this.list != null ? this.list.sentinel.next : null;
      this.last = null;
   }

   public static boolean flagOf(CurveLoader loader) {
      return loader.flag;
   }

   public Object nextAlt() {
      LinkNode node = this.cursor;
      if (node == this.list.sentinel) {
         node = null;
         this.cursor = null;
      } else {
         this.cursor = node.next;
      }

      this.last = node;
      return node;
   }

   public void removeCurrent() {
      if (this.last == null) {
         throw new IllegalStateException();
      } else {
         this.last.unlink();
         this.last = null;
      }
   }

    public boolean hasMoreAlt() {
        return this.cursor != null && this.cursor != this.list.sentinel;
    }

    public boolean hasMoreB() {
        return this.cursor != null && this.cursor != this.list.sentinel;
    }

    public void removeCurrentAlt() {
        if (this.last == null) {
            throw new IllegalStateException();
        } else {
            this.last.unlink();
            this.last = null;
        }
    }

    NodeListIterator(NodeList list) {
        this.attachList(list);
    }
}
