/*
 * Keeps a bounded, ordered list of nodes, indexed by two hash maps: byKey on each node's key and
 * byName on its optional alternate name. Creating appends to the array and links both maps.
 * Removing finds the node by identity, shifts the array tail left and unlinks the maps. Renaming
 * unlinks, updates the node, then relinks. count and capacity are held in scaled form and decoded
 * on each read. Sorting reorders only the live prefix. The NameableContainer methods expose
 * lookup, size and a copy of the members.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import net.runelite.api.Nameable;
import net.runelite.api.NameableContainer;

public abstract class NodeCache implements NameableContainer {
   /**
    * Only slots below the decoded count are live. Every read and sort here bounds itself by that
    * count, not by the array length.
    */
   Node[] nodes;
   // stored multiplied by a constant; the real value is count * 1473864889
   int count;
   /**
    * Every live node has an entry here; the unlink methods throw IllegalStateException when the
    * key is missing.
    */
   HashMap byKey;
   /**
    * Each alternate name belongs to at most one node. linkMaps takes it from a previous holder.
    */
   HashMap byName;
   /**
    * A null value means natural ordering in sort. Later comparators are chained only when this is
    * a SortedComparator.
    */
   Comparator comparator;
   // stored multiplied by a constant; the real value is capacity * -858914793
   final int capacity;

   /**
    * Tries the key map first, then the alternate-name map. It returns null when neither holds the
    * name, or when the name isn't valid.
    */
   public static Node findNode(NodeCache cache, Name name) {
      // calls on a null cache throw a NullPointerException here
      if(cache == null) {
         cache.createNew(name, name);
      }

      Node node = cache.getByKey(name, (byte)-46);
      if(node != null) {
         return node;
      } else {
         node = cache.getByName(name, -969216459);
         return node;
      }
   }

   public final void clearComparator() {
      this.comparator = null;
   }

   /**
    * Resets count, nulls every slot and empties both maps. Capacity and the comparator are kept.
    */
   public void clear(int check) {
      try {
         this.count = 0;
         Arrays.fill(this.nodes, (Object)null);
         this.byKey.clear();
         this.byName.clear();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rv.bh(" + ')');
      }
   }

   /**
    * True when the decoded count equals the decoded capacity.
    */
   public static boolean isFullStatic(NodeCache cache) {
      return -858914793 * cache.capacity == 1473864889 * cache.count;
   }

   public int countNodes(int check) {
      try {
         return 1473864889 * this.count;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rv.bg(" + ')');
      }
   }

   /**
    * Passing check 128 turns the full case into an exception instead of true.
    */
   public boolean isAtCapacity(short check) {
      try {
         if(-858914793 * this.capacity == 1473864889 * this.count) {
            if(check == 128) {
               throw new IllegalStateException();
            }

            return true;
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rv.bs(" + ')');
      }
   }

   /**
    * An invalid name is never found. A hit in the key map throws when check is 182 or more;
    * otherwise the alternate-name map decides.
    */
   public boolean hasKeyCheck(Name name, short check) {
      try {
         if(!name.isValid((byte)12)) {
            return false;
         } else if(this.byKey.containsKey(name)) {
            if(check >= 182) {
               throw new IllegalStateException();
            }

            return true;
         } else {
            return this.byName.containsKey(name);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rv.bf(" + ')');
      }
   }

   /**
    * Only sets the static archive loaders on SpriteCache and Counter; no cache state is touched.
    */
   public static void setSharedTables(ArchiveLoader spriteArchive, ArchiveLoader counterArchive, short check) {
      try {
         SpriteCache.archiveLoader = spriteArchive;
         Counter.archiveLoader = counterArchive;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rv.aq(" + ')');
      }
   }

   /**
    * For an invalid name, a negative check returns null and any other value throws. Every call in
    * this class passes a negative value.
    */
   Node getByKey(Name name, byte check) {
      try {
         if(!name.isValid((byte)-67)) {
            if(check >= 0) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            return (Node)this.byKey.get(name);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rv.bu(" + ')');
      }
   }

   /**
    * The maps are presized to an eighth of the size, e.g. 200 gives 25. Sizes under 8 give 0,
    * which HashMap accepts. The array itself comes from the subclass.
    */
   NodeCache(int size) {
      this.capacity = size * 399456167;
      this.nodes = this.newNodeArray(size, (byte)63);
      this.byKey = new HashMap(size / 8);
      this.byName = new HashMap(size / 8);
   }

   /**
    * Empty hook. notifyAdded forwards here, and removeNode and removeFromList call it before they
    * remove a node.
    */
   public void onAdded(Node node) {
   }

   /**
    * Unlinking must come before node.update, because it removes by the node's current key.
    * Updating first would leave the old entries behind, and unlinkMaps would throw on the new,
    * absent key.
    */
   public static void update(NodeCache cache, Node node, Name name, Name altName, int check) {
      if(cache == null) {
         cache.reinsert(node, name, name, check);
         return;
      }

      try {
         cache.unlinkMaps(node, 907545297);
         node.update(name, altName, -2112994637);
         cache.linkMaps(node, -874801438);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rv.bd(" + ')');
      }
   }

   /**
    * Searches only the key map, not alternate names. A miss returns false when flags is positive
    * and throws otherwise.
    */
   public final boolean removeByKey(Name key, byte flags) {
      try {
         Node node = this.getByKey(key, (byte)-27);
         if(node == null) {
            if(flags <= 0) {
               throw new IllegalStateException();
            }

            return false;
         } else {
            removeNode(this, node, 1383159877);
            return true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rv.bp(" + ')');
      }
   }

   /**
    * Without a comparator, Arrays.sort needs the live nodes to be Comparable, or it throws
    * ClassCastException.
    */
   public final void sort(int check) {
      try {
         if(null == this.comparator) {
            Arrays.sort(this.nodes, 0, 1473864889 * this.count);
         } else {
            Arrays.sort(this.nodes, 0, 1473864889 * this.count, this.comparator);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rv.bx(" + ')');
      }
   }

   /**
    * Key map only, unlike find, which also tries alternate names.
    */
   public Node lookup(Name key) {
      return this.getByKey(key, (byte)-64);
   }

   /**
    * The first comparator is stored directly. Later ones are added only when the stored one is a
    * SortedComparator, and are dropped otherwise.
    */
   public final void setComparator(Comparator order) {
      if(null == this.comparator) {
         this.comparator = order;
      } else if(this.comparator instanceof SortedComparator) {
         ((SortedComparator)this.comparator).addComparator(order, 1775794385);
      }

   }

   public void onRenamed(Name curName, Name name) {
   }

   /**
    * Builds a Name with Constants.nameType and searches the key map only.
    */
   @Override
   public Nameable findByName(String name) {
      Name lookup = new Name(name, Constants.nameType);
      return this.lookup(lookup);
   }

   /**
    * A key already present throws IllegalStateException. The node is built, appended, and linked,
    * and only then is Hooks told, so the hook sees a fully indexed node.
    */
   Node createNode(Name name, Name altName, byte check) {
      try {
         if(this.getByKey(name, (byte)-103) != null) {
            throw new IllegalStateException();
         } else {
            Node node = this.newNodeSized(-834918692);
            node.update(name, altName, -2112046440);
            this.appendNode(node, 988691077);
            this.linkMaps(node, 1720222834);
            Hooks.onNodeCreated(this, name, altName);
            return node;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rv.bn(" + ')');
      }
   }

   /**
    * Finds the node by identity. An absent node returns quietly unless check is -1566660092.
    * Otherwise the array shifts first and then both maps are unlinked.
    */
   public static void removeNode(NodeCache cache, Node node, int check) {
      if(cache == null) {
         cache.removeFromList(node, check);
      }

      cache.notifyAdded(node);

      try {
         int index = cache.indexOf(node, -1016786551);
         if(-1 == index) {
            if(check == -1566660092) {
               throw new IllegalStateException();
            }

            return;
         }

         removeAt(cache, index, (byte)103);
         cache.unlinkMaps(node, 1330552149);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rv.bq(" + ')');
      }
   }

   /**
    * A non-negative index needs check 5 or it throws. With count 3, indexes 0 to 2 return a node,
    * while 3 or -1 throw ArrayIndexOutOfBoundsException, wrapped.
    */
   public final Node getAt(int index, byte check) {
      try {
         if(index >= 0) {
            if(check != 5) {
               throw new IllegalStateException();
            }

            if(index < this.count * 1473864889) {
               return this.nodes[index];
            }

            if(check != 5) {
               throw new IllegalStateException();
            }
         }

         throw new ArrayIndexOutOfBoundsException(index);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rv.bi(" + ')');
      }
   }

   /**
    * Returns the backing array itself, including slots past the count. getMembers returns a
    * trimmed copy instead.
    */
   public Node[] getNodes() {
      return this.nodes;
   }

   Node getByName(Name name, int check) {
      try {
         if(!name.isValid((byte)-46)) {
            if(check >= 1445912463) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            return (Node)this.byName.get(name);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rv.bo(" + ')');
      }
   }

   Node create(Name name) {
      return this.createNode(name, (Name)null, (byte)33);
   }

   /**
    * The alternate name is removed by its map key, whichever node holds it there.
    */
   final void unlinkMaps(Node node, int check) {
      try {
         if(this.byKey.remove(node.key) == null) {
            throw new IllegalStateException();
         }

         if(node.altName != null) {
            this.byName.remove(node.altName);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rv.bz(" + ')');
      }
   }

   /**
    * The stored count is updated first, and the slot written is the new decoded count minus one.
    * The caller must make sure the array has room.
    */
   final void appendNode(Node node, int check) {
      try {
         this.nodes[(this.count += 1744265609) * 1473864889 - 1] = node;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rv.bb(" + ')');
      }
   }

   /**
    * Reports capacity, not the number of stored nodes; getCount gives that.
    */
   @Override
   public int getSize() {
      return this.capacity * -858914793;
   }

   /**
    * A node already under the same key is replaced silently in byKey. For the alternate name, a
    * different previous holder has its altName nulled and is told through onAltNameCleared. A
    * check of 1753112271 throws whenever altName is set.
    */
   final void linkMaps(Node node, int check) {
      try {
         this.byKey.put(node.key, node);
         if(node.altName != null) {
            if(check == 1753112271) {
               throw new IllegalStateException();
            }

            Node previous = (Node)this.byName.put(node.altName, node);
            if(previous != null) {
               if(check == 1753112271) {
                  return;
               }

               if(previous != node) {
                  if(check == 1753112271) {
                     throw new IllegalStateException();
                  }

                  previous.altName = null;
                  previous.onAltNameCleared(-1);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rv.bj(" + ')');
      }
   }

   /**
    * The fixed check of -11255 is below 182, so a key hit returns true and never throws.
    */
   public boolean containsName(Name key) {
      return this.hasKeyCheck(key, (short)-11255);
   }

   Node createFallback(Name name, int check) {
      try {
         return this.createNode(name, (Name)null, (byte)-16);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rv.bc(" + ')');
      }
   }

   /**
    * Subclasses supply node and array creation. The constructor takes its array from newNodeArray,
    * and the create paths use newNodeSized.
    */
   abstract Node newNode();

   /**
    * Decrements the count, then shifts the tail down over the removed slot. With count 5 and index
    * 1, the count becomes 4 and nodes[2..4] move to [1..3]. Removing the last index copies
    * nothing. The old top slot keeps its reference.
    */
   public static void removeAt(NodeCache cache, int index, byte check) {
      if(cache == null) {
         cache.removeIndex(index, check);
         return;
      }

      try {
         cache.count -= 1744265609;
         if(index < cache.count * 1473864889) {
            System.arraycopy(cache.nodes, index + 1, cache.nodes, index, cache.count * 1473864889 - index);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rv.bt(" + ')');
      }
   }

   public final void resetComparator(int check) {
      try {
         this.comparator = null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rv.by(" + ')');
      }
   }

   abstract Node newEntry();

   abstract Node[] newArray(int size);

   abstract Node newPlaceholder();

   /**
    * Same as unlinkMaps without the exception wrapping; the other unlink variants below behave the
    * same.
    */
   final void unlinkNode(Node node) {
      if(this.byKey.remove(node.key) == null) {
         throw new IllegalStateException();
      } else {
         if(node.altName != null) {
            this.byName.remove(node.altName);
         }

      }
   }

   /**
    * Same as clear, without the exception wrapping.
    */
   public void clearAll() {
      this.count = 0;
      Arrays.fill(this.nodes, (Object)null);
      this.byKey.clear();
      this.byName.clear();
   }

   public int size() {
      return 1473864889 * this.count;
   }

   /**
    * An invalid name is false. Otherwise either map may hold it; containsKey and containsKeyAlt
    * below do the same.
    */
   public boolean hasKey(Name key) {
      if(!key.isValid((byte)-18)) {
         return false;
      } else if(this.byKey.containsKey(key)) {
         return true;
      } else {
         return this.byName.containsKey(key);
      }
   }

   /**
    * The first comparator is only set when check is -418845834; any other value throws instead.
    */
   public static void setComparatorStatic(NodeCache cache, Comparator order, int check) {
      if(cache == null) {
         cache.setComparatorChecked(order, check);
      }

      try {
         if(null == cache.comparator) {
            if(check != -418845834) {
               throw new IllegalStateException();
            }

            cache.comparator = order;
         } else if(cache.comparator instanceof SortedComparator) {
            ((SortedComparator)cache.comparator).addComparator(order, 681978016);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rv.bw(" + ')');
      }
   }

   public boolean containsKey(Name key) {
      if(!key.isValid((byte)-28)) {
         return false;
      } else if(this.byKey.containsKey(key)) {
         return true;
      } else {
         return this.byName.containsKey(key);
      }
   }

   public boolean containsKeyAlt(Name key) {
      if(!key.isValid((byte)-125)) {
         return false;
      } else if(this.byKey.containsKey(key)) {
         return true;
      } else {
         return this.byName.containsKey(key);
      }
   }

   final void unlinkQuiet(Node node) {
      if(this.byKey.remove(node.key) == null) {
         throw new IllegalStateException();
      } else {
         if(node.altName != null) {
            this.byName.remove(node.altName);
         }

      }
   }

   /**
    * Same as getByKey with no check argument, so an invalid name always yields null.
    */
   Node getByKeyRaw(Name name) {
      if(!name.isValid((byte)2)) {
         return null;
      } else {
         return (Node)this.byKey.get(name);
      }
   }

   Node getByNameRaw(Name name) {
      if(!name.isValid((byte)3)) {
         return null;
      } else {
         return (Node)this.byName.get(name);
      }
   }

   /**
    * Despite its name, searches only the key map, exactly as removeByKey does, and returns false
    * on a miss.
    */
   public final boolean removeByName(Name name) {
      Node node = this.getByKey(name, (byte)-83);
      if (node == null) {
         return false;
      }

      removeNode(this, node, -1051871332);
      return true;
   }

   /**
    * Same unlink, update, relink order as update(), for the same reason.
    */
   public static void replace(NodeCache cache, Node node, Name name, Name altName) {
      if(cache == null) {
         cache.clearComparator();
      }

      cache.unlinkMaps(node, 1709165555);
      node.update(name, altName, -2130444320);
      cache.linkMaps(node, 1217524808);
   }

   /**
    * Removes without calling the onAdded hook. A node that isn't in the array changes nothing, the
    * maps included.
    */
   final void removeNodeIfPresent(Node node) {
      int index = this.indexOf(node, -1016786551);
      if(-1 != index) {
         removeAt(this, index, (byte)122);
         this.unlinkMaps(node, 742367375);
      }
   }

   Node getByNameFast(Name name) {
      if(!name.isValid((byte)30)) {
         return null;
      } else {
         return (Node)this.byName.get(name);
      }
   }

   /**
    * Records the current position as the start and derives the low and high bounds from position
    * and length.
    */
   public static void initCursor(Cursor cursor) {
      if(cursor == null) {
         cursor.reset();
      } else {
         cursor.start = cursor.position;
         cursor.low = Cursor.lowerBound(cursor.position, cursor.length);
         cursor.high = Cursor.upperBound(cursor.position, cursor.length);
      }
   }

   final void unlinkStrict(Node node) {
      if(this.byKey.remove(node.key) == null) {
         throw new IllegalStateException();
      } else {
         if(node.altName != null) {
            this.byName.remove(node.altName);
         }

      }
   }

   abstract Node[] newNodeArray(int size, byte check);

   /**
    * Compares by identity, not equals, and returns -1 when absent.
    */
   public static int indexOfStatic(NodeCache cache, Node node) {
      if(cache == null) {
         cache.notifyAdded(node);
      }

      for(int i = 0; i < cache.count * 1473864889; ++i) {
         if(cache.nodes[i] == node) {
            return i;
         }
      }

      return -1;
   }

   /**
    * Same path as createNode but without the Hooks notification.
    */
   Node createWithKeys(Name name, Name altName) {
      Object existing = this.getByKey(name, (byte)-49);
      if(existing != null) {
         throw new IllegalStateException();
      } else {
         Node node = this.newNodeSized(903750121);
         node.update(name, altName, -2139912183);
         this.appendNode(node, 988691077);
         this.linkMaps(node, 1210590933);
         return node;
      }
   }

   /**
    * Unlike getAt, it takes no check argument and throws unwrapped.
    */
   public final Node getChecked(int index) {
      // This bound uses the documented multiplier for count.
      if (index >= 0 && index < count * 1473864889) {
         return nodes[index];
      }

      throw new ArrayIndexOutOfBoundsException(index);
   }

   public final void sortAll() {
      if (null == comparator) {
         Arrays.sort(nodes, 0, 1473864889 * count);
      } else {
         Arrays.sort(nodes, 0, count * 1473864889, comparator);
      }
   }

   /**
    * check must be -1016786551 or the first pass throws, and every caller here passes it. An empty
    * list returns -1 without checking.
    */
   final int indexOf(Node node, int check) {
      try {
         for(int i = 0; i < this.count * 1473864889; ++i) {
            if(check != -1016786551) {
               throw new IllegalStateException();
            }

            if(this.nodes[i] == node) {
               if(check != -1016786551) {
                  throw new IllegalStateException();
               }

               return i;
            }
         }

         return -1;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rv.bv(" + ')');
      }
   }

   /**
    * Same reset as clear(), as a static form.
    */
   public static void clearStatic(NodeCache cache) {
      if(cache == null) {
         cache.resetComparatorAlt();
         return;
      }

      cache.count = 0;
      Arrays.fill(cache.nodes, (Object)null);
      cache.byKey.clear();
      cache.byName.clear();
   }

   /**
    * Unlinks before updating, for the reason given at update().
    */
   final void updateKeys(Node node, Name name, Name altName) {
      this.unlinkMaps(node, 1812401473);
      node.update(name, altName, -2134973047);
      this.linkMaps(node, 792294000);
   }

   final int indexOfFast(Node node) {
      for(int i = 0; i < this.count * 1473864889; ++i) {
         if(this.nodes[i] == node) {
            return i;
         }
      }

      return -1;
   }

   /**
    * Key map first, then alternate names. A key hit throws when check is at or below -1695187805.
    */
   public Node get(Name name, int check) {
      try {
         Node node = this.getByKey(name, (byte)-119);
         if(node != null) {
            if(check <= -1695187805) {
               throw new IllegalStateException();
            } else {
               return node;
            }
         } else {
            return this.getByName(name, -1487447007);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rv.bk(" + ')');
      }
   }

   abstract Node newNodeSized(int check);

   /**
    * Removes without calling the hook; an absent node changes nothing.
    */
   public static void removeStatic(NodeCache cache, Node node) {
      if(cache == null) {
         cache.size();
      }

      int index = cache.indexOf(node, -1016786551);
      if(-1 != index) {
         removeAt(cache, index, (byte)31);
         cache.unlinkMaps(node, 1501257399);
      }
   }

   public final void resetComparatorAlt() {
      this.comparator = null;
   }

   /**
    * Copies only the first getCount() slots, so stale slots past the count are never exposed.
    */
   @Override
   public Nameable[] getMembers() {
      return Arrays.copyOf(this.getNodes(), this.getCount());
   }

   /**
    * The count is lowered first, then the node is written into the slot just below the new count.
    */
   final void pop(Node node) {
      this.nodes[(this.count -= 1744265609) * 1473864889 - 1] = node;
   }

   /**
    * Same store as appendNode, without the exception wrapping.
    */
   final void push(Node node) {
      this.nodes[(this.count += 1744265609) * 1473864889 - 1] = node;
   }

   public void notifyAdded(Node node) {
      this.onAdded(node);
   }

   public static void unlinkStatic(NodeCache cache, Node node) {
      if(cache.byKey.remove(node.key) == null) {
         throw new IllegalStateException();
      }

      if(node.altName != null) {
         cache.byName.remove(node.altName);
      }

   }

   /**
    * Same as createWithKeys, which throws when the key exists.
    */
   Node createNew(Name name, Name nameB) {
      Object existing = this.getByKey(name, (byte)-92);
      if(existing != null) {
         throw new IllegalStateException();
      } else {
         Node node = this.newNodeSized(-473951558);
         node.update(name, nameB, -2121409699);
         this.appendNode(node, 988691077);
         this.linkMaps(node, -48441581);
         return node;
      }
   }

   /**
    * Key map only. A hit removes the node through removeNode, hook included.
    */
   public static boolean removeByKeyStatic(NodeCache cache, Name key) {
      if(cache == null) {
         cache.getCount();
      }

      Node node = cache.getByKey(key, (byte)-78);
      if(node == null) {
         return false;
      } else {
         removeNode(cache, node, -1324788236);
         return true;
      }
   }

   /**
    * Queues a new PendingEntry on client.pendingEntries and adds its scaled size to
    * client.pendingTotal; no cache state is touched.
    */
   static void addPendingEntry(EntrySource source, String text, int check) {
      try {
         PendingEntry entry = new PendingEntry(source, text);
         client.pendingEntries.add(entry);
         client.pendingTotal += entry.size * -2065856923;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rv.af(" + ')');
      }
   }

   /**
    * Key map first, then alternate names, as in get but with no check argument.
    */
   public Node find(Name key) {
      Node node = this.getByKey(key, (byte)-61);
      if (node != null) {
         return node;
      }

      return this.getByName(key, -628712796);
   }

   /**
    * Instance form of removeNode: the hook, identity search, shift, then unlink.
    */
   final void removeFromList(Node node, int check) {
      this.notifyAdded(node);

      try {
         int nodeIndex = this.indexOf(node, -1016786551);
         if(-1 == nodeIndex) {
            if(check == -1566660092) {
               throw new IllegalStateException();
            }

            return;
         }

         removeAt(this, nodeIndex, (byte)103);
         this.unlinkMaps(node, 1330552149);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rv.bq(" + ')');
      }
   }

   @Override
   public int getCount() {
      return 1473864889 * this.count;
   }

   public static void unlinkFromMaps(NodeCache cache, Node node) {
      if(cache.byKey.remove(node.key) == null) {
         throw new IllegalStateException();
      } else {
         if(node.altName != null) {
            cache.byName.remove(node.altName);
         }

      }
   }

   /**
    * Instance form of removeAt, with the same shift.
    */
   final void removeIndex(int index, byte check) {
      try {
         this.count -= 1744265609;
         if(index < this.count * 1473864889) {
            System.arraycopy(this.nodes, index + 1, this.nodes, index, this.count * 1473864889 - index);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rv.bt(" + ')');
      }
   }

   /**
    * Instance form of setComparatorStatic, with the same check rule.
    */
   public final void setComparatorChecked(Comparator comparator, int check) {
      try {
         if(null == this.comparator) {
            if(check != -418845834) {
               throw new IllegalStateException();
            }

            this.comparator = comparator;
         } else if(this.comparator instanceof SortedComparator) {
            ((SortedComparator)this.comparator).addComparator(comparator, 681978016);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rv.bw(" + ')');
      }
   }

   /**
    * removeFromList takes the node out of both the array and the maps, and the node is then
    * relinked into the maps only; it is not appended back to the array.
    */
   final void reinsert(Node node, Name name, Name optionalName, int check) {
      try {
         removeFromList(node, 907545297);
         node.update(name, optionalName, -2112994637);
         linkMaps(node, -874801438);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rv.bd(" + ')');
      }
   }
}
