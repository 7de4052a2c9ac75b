/*
 * Keeps LinkNode objects in a circular doubly linked list anchored by a sentinel and presents it
 * as a Java Collection. Nodes are linked in at either end or next to an anchor node, each time
 * after being unlinked from any list they were in, and they leave through their own unlink. Size
 * comes from walking from sentinel.next back to the sentinel, so size, toArray and the node arrays
 * each cost a full pass. A shared cursor lets callers step through nodes without removing them.
 * Searching, remove(Object) and the bulk Collection methods throw RuntimeException.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public class NodeList implements Iterable, Collection {
   LinkNode cursor;
   // Head of the circular list; an empty list links the sentinel to itself.
   LinkNode sentinel = new LinkNode();

   public boolean retainAllUnsupported(Collection collection) {
      throw new RuntimeException();
   }

   /**
    * Appends at the tail and reports true, since linking a node is never refused.
    */
   boolean appendNode(LinkNode node) {
      this.linkLast(node);
      return true;
   }

   public void linkLast(LinkNode node) {
      // A non-null prev means the node is in some list, possibly this one, so it is unlinked
      // first. Appending a node that is already here therefore moves it to the tail.
      if (node.prev != null) {
         node.unlink();
      }

      // Example: on an empty list sentinel.prev is the sentinel, so the node gets the sentinel on
      // both sides. The next two writes then make sentinel.next and sentinel.prev both point at
      // the node.
      node.prev = this.sentinel.prev;
      node.next = this.sentinel;
      node.prev.next = node;
      node.next.prev = node;
   }

   /**
    * Splices the node between the sentinel and the old head, the mirror image of linkLast.
    */
   public void linkFirst(LinkNode node) {
      if (node.prev != null) {
         node.unlink();
      }

      node.prev = this.sentinel;
      node.next = this.sentinel.next;
      node.prev.next = node;
      node.next.prev = node;
   }

   public LinkNode nextNodeCursor() {
      return this.advanceCursor((LinkNode)null);
   }

   /**
    * A null start means the head. The returned node's successor is stored in cursor so that
    * cursorNext continues the walk. The returned node is not removed.
    */
   LinkNode advanceCursor(LinkNode start) {
      if (start == null) {
         start = this.sentinel.next;
      }

      if (start == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = start.next;
         return start;
      }
   }

   /**
    * Precondition: cursor was set by advanceCursor, nextNodeCursor or advanceFirst. Returns the
    * cursor node and moves on; at the sentinel it returns null and clears cursor.
    */
   public LinkNode cursorNext() {
      LinkNode node = this.cursor;
      if (node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.next;
         return node;
      }
   }

   LinkNode[] toNodeArray() {
      // Nodes are stored in list order from head to tail, and an empty list gives a zero-length
      // array.
      LinkNode[] nodes = new LinkNode[sizeStatic(this)];
      int index = 0;

      for(LinkNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
         nodes[index++] = node;
      }

      return nodes;
   }

   public LinkNode peekNode() {
      return this.nextNodeCursor();
   }

   public boolean hasNoNodes() {
      return this.sentinel.next == this.sentinel;
   }

   /**
    * The anchor must be linked, since anchor.next is read, and the node is placed straight after
    * it. Unlinking first keeps the node's old neighbours joined to each other.
    */
   public static void linkAfterNode(LinkNode node, LinkNode anchor) {
      if (node.prev != null) {
         node.unlink();
      }

      node.prev = anchor;
      node.next = anchor.next;
      node.prev.next = node;
      node.next.prev = node;
   }

   @Override
   public boolean contains(Object o) {
      throw new RuntimeException();
   }

   boolean appendNodeChecked(LinkNode node) {
      this.linkLast(node);
      return true;
   }

   // Fills the given array without checking its length.
   @Override
   public Object[] toArray(Object[] array) {
      // A shorter array throws ArrayIndexOutOfBoundsException partway through, after the earlier
      // slots are written. Slots past the last node are left as they were.
      int index = 0;

      for(LinkNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
         array[index++] = node;
      }

      return array;
   }

   public boolean identityEquals(Object other) {
      // This is Object.equals, so it is true only for the same instance.
      return super.equals(other);
   }

   @Override
   public boolean remove(Object o) {
      throw new RuntimeException();
   }

   @Override
   public boolean containsAll(Collection collection) {
      throw new RuntimeException();
   }

   public static boolean isListEmpty(NodeList list) {
      // a null list throws a NullPointerException here
      if (list == null) {
         list.removeFirstNode();
      }

      return list.isNodeListEmpty();
   }

   @Override
   public boolean addAll(Collection collection) {
      throw new RuntimeException();
   }

   @Override
   public boolean removeAll(Collection collection) {
      throw new RuntimeException();
   }

   @Override
   public boolean retainAll(Collection collection) {
      throw new RuntimeException();
   }

   public boolean unsupportedAddAll(Collection collection) {
      throw new RuntimeException();
   }

   public LinkNode sentinelNode() {
      return this.sentinel;
   }

   @Override
   public boolean add(Object o) {
      // Delegates to NodeUtil.addToList. An element that is not a LinkNode throws
      // ClassCastException at the cast.
      return NodeUtil.addToList(this, (LinkNode)o);
   }

   public static void drainNodes(NodeList list) {
      // The loop relies on unlink moving sentinel.next on to the removed node's successor, so
      // nodes go head first; without that the loop would never end.
      while(list.sentinel.next != list.sentinel) {
         list.sentinel.next.unlink();
      }

   }

   public boolean equals(Object other) {
      // Equality is identity, as in Object. A RuntimeException is rethrown wrapped by ErrorWrapper
      // with a short tag string.
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "mo.equals(" + ')');
      }
   }

   public int hashCode() {
      try {
         return super.hashCode();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "mo.hashCode(" + ')');
      }
   }

   public static boolean appendStatic(NodeList list, LinkNode node) {
      if (list == null) {
         list.takeFirst();
      }

      list.linkLast(node);
      return true;
   }

   public boolean defaultEquals(Object other) {
      return super.equals(other);
   }

   public NodeList() {
      // The self-linked sentinel is the empty state. Every insert reads sentinel.prev or
      // sentinel.next, so both must be set before first use.
      this.sentinel.next = this.sentinel;
      this.sentinel.prev = this.sentinel;
   }

   public int baseHashCode() {
      return super.hashCode();
   }

   public static void linkAfterNodeAlt(LinkNode node, LinkNode anchor) {
      if (node.prev != null) {
         node.unlink();
      }

      node.prev = anchor;
      node.next = anchor.next;
      node.prev.next = node;
      node.next.prev = node;
   }

   public LinkNode pollCursor() {
      return this.cursorNext();
   }

   public void clearRing() {
      while(this.sentinel.next != this.sentinel) {
         this.sentinel.next.unlink();
      }

   }

   public static boolean unsupportedAddAllOf(NodeList list, Collection collection) {
      if (list == null) {
         list.countFromCursor();
      }

      throw new RuntimeException();
   }

   public static void spliceAfter(LinkNode node, LinkNode anchor) {
      if (node.prev != null) {
         node.unlink();
      }

      node.prev = anchor;
      node.next = anchor.next;
      node.prev.next = node;
      node.next.prev = node;
   }

   @Override
   public int size() {
      // Counts by a full walk, so the cost grows linearly with the list length.
      return sizeStatic(this);
   }

   public static void placeAfter(LinkNode node, LinkNode anchor) {
      if (node.prev != null) {
         node.unlink();
      }

      node.prev = anchor;
      node.next = anchor.next;
      node.prev.next = node;
      node.next.prev = node;
   }

   public boolean unsupportedSet(Object o) {
      throw new RuntimeException();
   }

   public static void attachAfter(LinkNode node, LinkNode anchor) {
      if (node.prev != null) {
         node.unlink();
      }

      node.prev = anchor;
      node.next = anchor.next;
      node.prev.next = node;
      node.next.prev = node;
   }

   public void clearList() {
      while(this.sentinel.next != this.sentinel) {
         this.sentinel.next.unlink();
      }

   }

   public void clearAllNodes() {
      while(this.sentinel.next != this.sentinel) {
         this.sentinel.next.unlink();
      }

   }

   /**
    * Same splice as linkFirst: the node becomes the head.
    */
   public void pushFront(LinkNode node) {
      if (node.prev != null) {
         node.unlink();
      }

      node.prev = this.sentinel;
      node.next = this.sentinel.next;
      node.prev.next = node;
      node.next.prev = node;
   }

   public void pushFrontAlt(LinkNode node) {
      if (node.prev != null) {
         node.unlink();
      }

      node.prev = this.sentinel;
      node.next = this.sentinel.next;
      node.prev.next = node;
      node.next.prev = node;
   }

   public LinkNode pollFirst() {
      // Removes and returns the head. An empty list returns null and is unchanged, and the cursor
      // field is not touched.
      LinkNode node = this.sentinel.next;
      if (node == this.sentinel) {
         return null;
      } else {
         node.unlink();
         return node;
      }
   }

   public static LinkNode cursorNextStatic(NodeList list) {
      LinkNode node = list.cursor;
      if (node == list.sentinel) {
         list.cursor = null;
         return null;
      } else {
         list.cursor = node.next;
         return node;
      }
   }

   public LinkNode takeFirst() {
      LinkNode node = this.sentinel.next;
      if (node == this.sentinel) {
         return null;
      } else {
         node.unlink();
         return node;
      }
   }

   public LinkNode advanceFirst() {
      return this.advanceCursor((LinkNode)null);
   }

   LinkNode advanceCursorAlt(LinkNode start) {
      if (start == null) {
         start = this.sentinel.next;
      }

      if (start == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = start.next;
         return start;
      }
   }

   public LinkNode cursorNextAlt() {
      LinkNode node = this.cursor;
      if (node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.next;
         return node;
      }
   }

   public void pushFrontChecked(LinkNode node) {
      if (node.prev != null) {
         node.unlink();
      }

      node.prev = this.sentinel;
      node.next = this.sentinel.next;
      node.prev.next = node;
      node.next.prev = node;
   }

   int countNodes() {
      // A linear walk giving the same count as sizeStatic.
      int count = 0;

      LinkNode node;
      for(node = this.sentinel.next; node != this.sentinel; node = node.next) {
         ++count;
      }

      return count;
   }

   int countLoop() {
      int count = 0;

      LinkNode node;
      for(node = this.sentinel.next; node != this.sentinel; node = node.next) {
         ++count;
      }

      return count;
   }

   int countLoopAlt() {
      int count = 0;

      LinkNode node;
      for(node = this.sentinel.next; node != this.sentinel; node = node.next) {
         ++count;
      }

      return count;
   }

   int countLoopB() {
      int count = 0;

      LinkNode node;
      for(node = this.sentinel.next; node != this.sentinel; node = node.next) {
         ++count;
      }

      return count;
   }

   LinkNode[] toNodeArrayAlt() {
      LinkNode[] nodes = new LinkNode[sizeStatic(this)];
      int index = 0;

      for(LinkNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
         nodes[index++] = node;
      }

      return nodes;
   }

   public static boolean unsupportedContainsOf(NodeList list, Object o) {
      if (list == null) {
         list.iterator();
      }

      throw new RuntimeException();
   }

   public boolean emptyRing() {
      return this.sentinel.next == this.sentinel;
   }

   /**
    * Each call makes a new NodeListIterator at the head. Its position is kept apart from this
    * list's cursor field.
    */
   public Iterator iterator() {
      return new NodeListIterator(this);
   }

   public int baseHashCodeAlt() {
      return super.hashCode();
   }

   public int sizeOfList() {
      return sizeStatic(this);
   }

   public int sizeOfListAlt() {
      return sizeStatic(this);
   }

   /**
    * Builds an iterator positioned at the head, as iterator() does.
    */
   public static Iterator iteratorOf(NodeList list) {
      if (list == null) {
         list.advanceFirst();
      }

      return new NodeListIterator(list);
   }

   public static boolean unsupportedRemoveAllOf(NodeList list, Collection collection) {
      if (list == null) {
         list.toNodeArrayB();
      }

      throw new RuntimeException();
   }

   @Override
   public boolean isEmpty() {
      return this.isNodeListEmpty();
   }

   public boolean checkEmpty() {
      return this.isNodeListEmpty();
   }

   public static int sizeStatic(NodeList list) {
      if (list == null) {
         list.countFromCursor();
      }

      // Walks from sentinel.next until it reaches the sentinel. Example: with two nodes the count
      // goes to 1, then 2, and the next step lands on the sentinel.
      int count = 0;

      LinkNode node;
      for(node = list.sentinel.next; node != list.sentinel; node = node.next) {
         ++count;
      }

      return count;
   }

   @Override
   public Object[] toArray() {
      return this.toNodeArray();
   }

   public static LinkNode pollFirstStatic(NodeList list) {
      if (list == null) {
         return list.pollPrevious();
      } else {
         LinkNode node = list.sentinel.next;
         if (node == list.sentinel) {
            return null;
         } else {
            node.unlink();
            return node;
         }
      }
   }

   LinkNode[] toNodeArrayB() {
      LinkNode[] nodes = new LinkNode[sizeStatic(this)];
      int index = 0;

      for(LinkNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
         nodes[index++] = node;
      }

      return nodes;
   }

   boolean appendNodeSafe(LinkNode node) {
      this.linkLast(node);
      return true;
   }

   /**
    * The list is empty exactly when the sentinel's next is the sentinel itself; isEmpty and
    * checkEmpty use this test.
    */
   public boolean isNodeListEmpty() {
      return this.sentinel.next == this.sentinel;
   }

   public static void joinAfter(LinkNode node, LinkNode anchor) {
      if (node.prev != null) {
         node.unlink();
      }

      node.prev = anchor;
      node.next = anchor.next;
      node.prev.next = node;
      node.next.prev = node;
   }

   @Override
   public void clear() {
      this.clearNodes();
   }

   public static int sizeNullSafe(NodeList list) {
      // A non-null list yields its Object hash code, not a node count.
      return list == null ? list.size() : list.objectHashCode();
   }

   public LinkNode removeFirstNode() {
      LinkNode node = this.sentinel.next;
      if (node == this.sentinel) {
         return null;
      } else {
         node.unlink();
         return node;
      }
   }

   public static void chainAfter(LinkNode node, LinkNode anchor) {
      if (node.prev != null) {
         node.unlink();
      }

      node.prev = anchor;
      node.next = anchor.next;
      node.prev.next = node;
      node.next.prev = node;
   }

   public boolean unsupportedRemoveAll(Collection collection) {
      throw new RuntimeException();
   }

   public void clearNodes() {
      // Same loop as drainNodes; clear and clearAll both come here.
      while(this.sentinel.next != this.sentinel) {
         this.sentinel.next.unlink();
      }

   }

   public boolean unsupportedRetainAll(Collection collection) {
      throw new RuntimeException();
   }

   public boolean unsupportedBulkCheck(Collection collection) {
      throw new RuntimeException();
   }

   public void clearAll() {
      this.clearNodes();
   }

   public boolean addObject(Object o) {
      return NodeUtil.addToList(this, (LinkNode)o);
   }

   public boolean unsupportedAdd(Object o) {
      throw new RuntimeException();
   }

   public boolean addObjectAlt(Object o) {
      return NodeUtil.addToList(this, (LinkNode)o);
   }

   /**
    * Returns a fresh LinkNode array typed as Object[].
    */
   public Object[] nodeArrayView() {
      return this.toNodeArray();
   }

   public LinkNode pollPrevious() {
      // Works relative to the cursor instead of the sentinel. It takes the node just before cursor
      // and removes it with detach, or returns null when that node is cursor itself. cursor must
      // be non-null.
      LinkNode node = this.cursor.prev;
      if (node == this.cursor) {
         return null;
      } else {
         node.detach();
         return node;
      }
   }

   int countFromCursor() {
      int count = 0;

      LinkNode node;
      for(node = this.cursor.prev; node != this.cursor; node = node.next) {
         ++count;
      }

      return count;
   }

   boolean prependNode(LinkNode node) {
      // Links the node at the head and always reports true.
      this.pushFrontAlt(node);
      return true;
   }

   private int objectHashCode() {
      return super.hashCode();
   }

   /**
    * The node ends up directly before the anchor, which may be the sentinel (the node becomes the
    * tail) or any other linked node. The node is unlinked first, so the anchor may be its
    * successor.
    */
   public static void insertBefore(LinkNode node, LinkNode anchor) {
      if (node.prev != null) {
         node.unlink();
      }

      // Example: for A, N, B with insertBefore(N, B), unlinking leaves A, B with B.prev equal to
      // A. Linking after A then gives A, N, B again.
      linkAfterNode(node, anchor.prev);
   }
}
