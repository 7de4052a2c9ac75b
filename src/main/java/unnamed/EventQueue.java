/*
 * Bridges client state changes to RuneLite's event bus and keeps four 32-slot int rings (bufferA,
 * bufferB, menuRing, bufferC), a counter with several snapshots of it, and a list of pending
 * container events. The push methods move a head field by a fixed step and write slot (scaled head
 * - 1) & 31, so each ring keeps only its last 32 values. The reads mask any index the same way.
 * pushContainer first queues ItemContainerChanged events and pushMenuType first posts a
 * StatChanged. flushEvents, reached through advanceAndFlush after the counter steps, posts the
 * queued container events and a ClientTick, filters menu entries, then ticks the current world's
 * handler.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.runelite.api.MenuEntry;
import net.runelite.api.ObjectMap;
import net.runelite.api.Skill;
import net.runelite.api.events.ClientTick;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.api.events.StatChanged;

public class EventQueue {
  final int[] bufferC;
  /**
   * The ring code writes the literal 31 rather than this constant, so both must stay equal to
   * BUFFER_SIZE - 1 for the masks to cover every slot.
   */
  static final int INDEX_MASK = 31;
  /**
   * Advanced by a fixed step per tick; the capture methods copy it into stamp and the snapshot
   * fields, each through its own multiplier.
   */
  int counter;
  final int[] bufferA;
  int stamp;
  final int[] bufferB;
  int headA;
  int headMenu;
  int snapshotA;
  int snapshotB;
  int snapshotC;
  int snapshotD;
  int flagCount;
  int headB;
  static final int BUFFER_SIZE = 32;
  int snapshotF;
  int snapshotG;
  /**
   * Filled by collectContainerChanges and emptied by flushEvents after posting, so events pile up
   * until the next flush.
   */
  public final List pendingChanges = new ArrayList();
  int headC;
  final int[] menuRing;
  public static final int LIMIT = 54;

  /**
   * Posts a StatChanged for value as a skill index, then records value in menuRing. This head
   * moves down, not up. For a scaled head h the slot is (h - 1) & 31, so h = 33 lands on slot 0,
   * the same slot as h = 1. flags is not read.
   */
  public void pushMenuType(int value, int flags) {
    this.postStatChanged(value);
    try {
      this.menuRing[(this.headMenu -= 2122859699) * 221771141 - 1 & 31] = value;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.ae(" + ')');
    }
  }

  /**
   * Steps the counter before flushing; delay is not read.
   */
  public void advanceAndFlush(short delay) {
    try {
      this.counter += 1457063389;
      this.flushEvents();
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.aq(" + ')');
    }
  }

  int readSnapshotA() {
    return 1091849165 * this.snapshotA;
  }

  int readSnapshotAChecked(int check) {
    try {
      return 1091849165 * this.snapshotA;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.av(" + ')');
    }
  }

  /**
   * Queues container events for the full value first, then stores only its low 15 bits. For
   * example, 32771 is stored as 3 in bufferB, and containers 3 and 32771 are looked up.
   */
  public void pushContainer(int value, int flags) {
    this.collectContainerChanges(value);
    try {
      this.bufferB[(this.headB += 1171179693) * 710269733 - 1 & 31] = value & 32767;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.az(" + ')');
    }
  }

  /**
   * Indices outside Skill.values() are ignored without error. Otherwise the experience, real level
   * and boosted level at that index are read from the client arrays and posted as one StatChanged.
   */
  public void postStatChanged(int skill) {
    Skill[] skills = Skill.values();
    if (skill >= 0 && skill < skills.length) {
      int[] skillExperiences = ChatGroup.client.getSkillExperiences();
      int[] boostedSkillLevels = ChatGroup.client.getBoostedSkillLevels();
      int[] realSkillLevels = ChatGroup.client.getRealSkillLevels();
      StatChanged changed = new StatChanged(skills[skill], skillExperiences[skill], realSkillLevels[skill], boostedSkillLevels[skill]);
      ChatGroup.client.getCallbacks().post(changed);
    }
  }

  public void pushSampleC(int value) {
    this.bufferC[(this.headC += 1737549497) * 697646985 - 1 & 31] = value;
  }

  /**
   * Copies the counter into snapshotA through a multiplier; value is not read. applyWidgetUpdate
   * does the same store for a given queue.
   */
  public void captureSnapshotA(int value) {
    try {
      this.snapshotA = 1704218953 * this.counter;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.aa(" + ')');
    }
  }

  public static void applyWidgetUpdate(EventQueue queue) {
    queue.snapshotA = queue.counter * 1704218953;
  }

  public void captureSnapshotF(int value) {
    try {
      this.snapshotF = 90834305 * this.counter;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.ad(" + ')');
    }
  }

  /**
   * counter starts at the same value that advanceCounter adds per step, and every ring starts
   * empty with its head at 0.
   */
  public EventQueue() {
    this.counter = 1457063389;
    this.bufferA = new int[BUFFER_SIZE];
    this.headA = 0;
    this.bufferB = new int[BUFFER_SIZE];
    this.headB = 0;
    this.menuRing = new int[BUFFER_SIZE];
    this.headMenu = 0;
    this.bufferC = new int[BUFFER_SIZE];
    this.headC = 0;
  }

  public void captureSnapshotC(int value) {
    try {
      this.snapshotC = 152972681 * this.counter;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.ab(" + ')');
    }
  }

  public void captureSnapshotB(int dummy) {
    try {
      this.snapshotB = 1605953565 * this.counter;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.am(" + ')');
    }
  }

  public static void pushContainerStatic(EventQueue queue, int value) {
    queue.bufferB[(queue.headB += 1171179693) * 710269733 - 1 & 31] = value & 32767;
  }

  public static void captureSnapshotBStatic(EventQueue sq) {
    sq.snapshotB = 1605953565 * sq.counter;
  }

  int readHeadA(int check) {
    try {
      return 1355012363 * this.headA;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.au(" + ')');
    }
  }

  public static int readSnapshotFStatic(EventQueue sq) {
    return -1054263563 * sq.snapshotF;
  }

  public void captureSnapshotCNoArg() {
    this.snapshotC = 152972681 * this.counter;
  }

  /**
   * Any int index is accepted: with the mask, -1 reads slot 31 and 32 reads slot 0.
   */
  int readMenuRing(int index, int flags) {
    try {
      return this.menuRing[index & 31];
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.at(" + ')');
    }
  }

  int readHeadMenu(byte check) {
    try {
      return 221771141 * this.headMenu;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.ak(" + ')');
    }
  }

  public void captureSnapshotFNoArg() {
    this.snapshotF = 90834305 * this.counter;
  }

  int readFlagCount(int check) {
    try {
      return -746783207 * this.flagCount;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.ao(" + ')');
    }
  }

  int readSnapshotG(byte check) {
    try {
      return -681376739 * this.snapshotG;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.ac(" + ')');
    }
  }

  public void pushA(int value) {
    this.bufferA[(this.headA += 1840458403) * 1355012363 - 1 & 31] = value;
  }

  int readSnapshotD() {
    return -350878537 * this.snapshotD;
  }

  public void pushStatA(int value, int flags) {
    try {
      this.bufferA[(this.headA += 1840458403) * 1355012363 - 1 & 31] = value;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.ah(" + ')');
    }
  }

  // Returns the first node after the sentinel and moves the cursor past it.
  public static DequeNode popNode(NodeDeque deque) {
    // An empty deque, whose sentinel links to itself, clears the cursor and returns null. The
    // returned node is not unlinked from the deque.
    DequeNode node = deque.sentinel.next;
    if (node == deque.sentinel) {
      deque.cursor = null;
      return null;
    } else {
      deque.cursor = node.next;
      return node;
    }
  }

  /**
   * Goes through pushMenuType, so it also posts a StatChanged before recording value.
   */
  public void pushStatChangeDefault(int value) {
    this.pushMenuType(value, -2111266709);
  }

  int readSnapshotC(byte check) {
    try {
      return -1842104691 * this.snapshotC;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.bl(" + ')');
    }
  }

  public void advanceCounter() {
    this.counter += 1457063389;
  }

  public void tickCounter() {
    this.counter += 1457063389;
  }

  int readContainerSlot(int index, int flags) {
    try {
      return this.bufferB[index & 31];
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.al(" + ')');
    }
  }

  int readCounter() {
    return -1370916235 * this.counter;
  }

  public void pushAValue(int value) {
    this.bufferA[(this.headA += 1840458403) * 1355012363 - 1 & 31] = value;
  }

  int readStamp(short check) {
    try {
      return this.stamp * 360175725;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.ag(" + ')');
    }
  }

  public void pushMenuSlot(int value) {
    this.menuRing[(this.headMenu -= 2122859699) * 221771141 - 1 & 31] = value;
  }

  public void pushMenuSlotB(int value) {
    this.menuRing[(this.headMenu -= 2122859699) * 221771141 - 1 & 31] = value;
  }

  public void pushContainerSlot(int value) {
    this.bufferB[(this.headB += 1171179693) * 710269733 - 1 & 31] = value & 32767;
  }

  public static int readHeadBStatic(EventQueue queue, int dummy) {
    if (queue == null) {
      queue.readStampB(dummy);
    }

    try {
      return 710269733 * queue.headB;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.ay(" + ')');
    }
  }

  int readSnapshotFB(byte check) {
    try {
      return -1054263563 * this.snapshotF;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.an(" + ')');
    }
  }

  /**
   * Moves headA back one step, so the next push to bufferA overwrites the slot the last push
   * wrote. The old value stays until then.
   */
  public void decrementHeadA(byte check) {
    try {
      this.headA -= 1840458403;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.as(" + ')');
    }
  }

  public void flushEvents() {
    client.prepareTick();
    // Container events are posted before the ClientTick, in the order they were queued.
    Iterator iterator = this.pendingChanges.iterator();

    while(iterator.hasNext()) {
      ItemContainerChanged change = (ItemContainerChanged)iterator.next();
      ChatGroup.client.getCallbacks().post(change);
    }

    // The list is cleared only after every entry was posted; events queued during posting are not
    // in this flush.
    this.pendingChanges.clear();
    ChatGroup.client.getCallbacks().post(new ClientTick());
    // Menu entries are filtered only while the oculus orb state is non-zero.
    if (ChatGroup.client.getOculusOrbState() != 0) {
      MenuEntry[] entries = ChatGroup.client.getMenuEntries();
      List finalEntries = new ArrayList(entries.length);
      MenuEntry[] source = entries;
      int count = entries.length;

      for(int i = 0; i < count; ++i) {
        MenuEntry e = source[i];
        // Entries whose action type maps to any of cases 1 to 27 are dropped. Every other entry is
        // kept in its original order.
        switch(rl19.$SwitchMap$net$runelite$api$MenuAction[e.getType().ordinal()]) {
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
          case 8:
          case 9:
          case 10:
          case 11:
          case 12:
          case 13:
          case 14:
          case 15:
          case 16:
          case 17:
          case 18:
          case 19:
          case 20:
          case 21:
          case 22:
          case 23:
          case 24:
          case 25:
          case 26:
          case 27:
            break;
          default:
            finalEntries.add(e);
        }
      }

      // The menu is replaced even when no entry was removed.
      ChatGroup.client.setMenuEntries((MenuEntry[])finalEntries.toArray(new MenuEntry[0]));
    }

    // The world handler tick runs last, after every event of this flush has been posted.
    Worlds.current.handler.tick();
  }

  /**
   * Looks up two containers that share the same low 15 bits: the plain key and the key with bit 15
   * (32768) set. Each container found gets its own event, so one call queues zero, one or two
   * events, which flushEvents posts later.
   */
  public void collectContainerChanges(int value) {
    int key = value & 32767;
    ObjectMap itemContainers = ChatGroup.client.getItemContainers();
    ClientItemContainer first = (ClientItemContainer)itemContainers.get(key);
    ClientItemContainer second = (ClientItemContainer)itemContainers.get(key | 32768);
    ItemContainerChanged change;
    if (first != null) {
      change = new ItemContainerChanged(key, first);
      this.pendingChanges.add(change);
    }

    if (second != null) {
      change = new ItemContainerChanged(key | 32768, second);
      this.pendingChanges.add(change);
    }

  }

  public void captureSnapshotD() {
    this.snapshotD = 298305075 * this.counter;
  }

  /**
   * captureStampB stores into the same field with a different multiplier, and readStamp and
   * readStampB read with different multipliers too.
   */
  public void captureStamp() {
    this.stamp = -1205439191 * this.counter;
  }

  public void captureStampB() {
    this.stamp = -1636890475 * this.counter;
  }

  public void captureSnapshotFB() {
    this.snapshotF = 90834305 * this.counter;
  }

  public void captureSnapshotFC() {
    this.snapshotF = 90834305 * this.counter;
  }

  int readSnapshotAB() {
    return 1091849165 * this.snapshotA;
  }

  public static int readSlotAStatic(EventQueue queue, int index, int flags) {
    if (queue == null) {
      queue.readSlotAB(index, index);
    }

    try {
      return queue.bufferA[index & 31];
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.aw(" + ')');
    }
  }

  /**
   * For a non-null queue, value first goes through dispatchValue, pushContainerValue and
   * pushContainer, so it queues container events and lands in bufferB. It is then also written to
   * bufferC. flags is not read.
   */
  public static void pushSampleStatic(EventQueue queue, int value, int flags) {
    if (queue == null) {
      queue.pushAFromHeadB(value, value);
    } else {
      queue.dispatchValue(value);

      try {
        queue.bufferC[(queue.headC += 1737549497) * 697646985 - 1 & 31] = value;
      } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "ow.aj(" + ')');
      }
    }
  }

  public void captureSnapshotFD() {
    this.snapshotF = 90834305 * this.counter;
  }

  public void captureSnapshotGC() {
    this.snapshotG = -325136327 * this.counter;
  }

  public void captureSnapshotGB(byte check) {
    try {
      this.snapshotG = -325136327 * this.counter;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.af(" + ')');
    }
  }

  int readCounterScaled(byte check) {
    try {
      return -1370916235 * this.counter;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.ax(" + ')');
    }
  }

  /**
   * Writes snapshotB with a different multiplier than captureSnapshotB and captureSnapshotBD.
   */
  public void captureSnapshotBC() {
    this.snapshotB = -1739609029 * this.counter;
  }

  public void captureSnapshotBD() {
    this.snapshotB = -941315341 * this.counter;
  }

  int readFlagCountB() {
    return -746783207 * this.flagCount;
  }

  int readSlotA(int index) {
    return this.bufferA[index & 31];
  }

  int readHeadAB() {
    return 1355012363 * this.headA;
  }

  int readHeadAC() {
    return 1355012363 * this.headA;
  }

  int readContainerSlotB(int index) {
    return this.bufferB[index & 31];
  }

  int readHeadB() {
    return 710269733 * this.headB;
  }

  public static void decrementHeadAStatic(EventQueue queue) {
    if (queue == null) {
      queue.captureSnapshotCNoArg();
    } else {
      queue.headA -= 1840458403;
    }
  }

  int readMenuSlot(int index) {
    return this.menuRing[index & 31];
  }

  public void pushSlotA(int value) {
    this.bufferA[(this.headA += 1840458403) * 1355012363 - 1 & 31] = value;
  }

  int readHeadMenuB() {
    return 221771141 * this.headMenu;
  }

  public void captureSnapshotDB() {
    this.snapshotD = 298305075 * this.counter;
  }

  int readSnapshotCB() {
    return -1842104691 * this.snapshotC;
  }

  int readFlagCountC() {
    return -746783207 * this.flagCount;
  }

  int readFlagCountD() {
    return -746783207 * this.flagCount;
  }

  public void captureSnapshotDC(int dummy) {
    try {
      this.snapshotD = 298305075 * this.counter;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.ap(" + ')');
    }
  }

  int readFlagCountE() {
    return -746783207 * this.flagCount;
  }

  public static void pushMenuStatic(EventQueue queue, int value) {
    if (queue == null) {
      queue.captureStampB();
    } else {
      queue.menuRing[(queue.headMenu -= 2122859699) * 221771141 - 1 & 31] = value;
    }
  }

  /**
   * Writes text into out through PacketBuffer.writeString. A non-null sink is not used.
   */
  public static void forwardString(WriteTarget sink, String text, PacketBuffer out) {
    if (sink == null) {
      sink.accept(out);
    }

    PacketBuffer.writeString(out, text, -97061200);
  }

  int readSnapshotAC() {
    return 1091849165 * this.snapshotA;
  }

  public void pushStatAB(int value) {
    this.pushStatA(value, 859583913);
  }

  /**
   * Reads snapshotA, not snapshotB.
   */
  int readSnapshotBE() {
    return 1091849165 * this.snapshotA;
  }

  /**
   * Reads snapshotD, not the counter.
   */
  int readCounter2(int check) {
    try {
      return -350878537 * this.snapshotD;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.ar(" + ')');
    }
  }

  int readSnapshotFE() {
    return -1054263563 * this.snapshotF;
  }

  int readSnapshotGB() {
    return -681376739 * this.snapshotG;
  }

  /**
   * Only stores the counter into stamp, through the same multiplier as captureStamp. No event is
   * posted and value is not read.
   */
  public void postStatChangedAlt(int value) {
    try {
      this.stamp = -1205439191 * this.counter;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.ai(" + ')');
    }
  }

  public static int readSnapshotBStatic(EventQueue sq, int check) {
    if (sq == null) {
      return sq.readHeadC(check);
    } else {
      try {
        return 786644025 * sq.snapshotB;
      } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "ow.be(" + ')');
      }
    }
  }

  public void dispatchValue(int value) {
    this.pushContainerValue(value);
  }

  /**
   * Null or a non-SpriteCache object gives false, and the same reference gives true before any
   * field is read. Otherwise the keys must be equal and both start and end must match through
   * Vector3.areEqual.
   */
  public static boolean sameAs(SpriteCache entity, Object other) {
    if (entity == null) {
      entity.validate();
    }

    if (null == other) {
      return false;
    } else if (other == entity) {
      return true;
    } else if (other instanceof SpriteCache) {
      SpriteCache otherEntity = (SpriteCache)other;
      return entity.key.equals(otherEntity.key) && Vector3.areEqual(entity.start, otherEntity.start, 1804765203) && Vector3.areEqual(entity.end, otherEntity.end, 1098812591);
    } else {
      return false;
    }
  }

  int readSnapshotCC() {
    return -1842104691 * this.snapshotC;
  }

  public void pushSlotAB(int value) {
    this.bufferA[(this.headA += 1840458403) * 1355012363 - 1 & 31] = value;
  }

  int readSnapshotBF() {
    return 786644025 * this.snapshotB;
  }

  int readSnapshotBG() {
    return 786644025 * this.snapshotB;
  }

  public void pushContainerValue(int value) {
    this.pushContainer(value, -964158968);
  }

  /**
   * Reads snapshotF, not snapshotD.
   */
  public static int readSnapshotDD(EventQueue sq) {
    return -1054263563 * sq.snapshotF;
  }

  int readSnapshotDC() {
    return 786644025 * this.snapshotB;
  }

  /**
   * Copies the counter into snapshotA, sets snapshotC to headB less a fixed step, and writes index
   * to the bufferA slot derived from that new snapshotC. headA and headB stay unchanged, and flags
   * is not read.
   */
  public void pushAFromHeadB(int index, int flags) {
    this.captureSnapshotA(index);
    try {
      this.bufferA[(this.snapshotC = this.headB - 2122859699) * 221771141 - 1 & 31] = index;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.ae(" + ')');
    }
  }

  int readSlotAB(int index, int flags) {
    try {
      return this.bufferA[index & 31];
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.aw(" + ')');
    }
  }

  int readStampB(int check) {
    try {
      return 786644025 * this.stamp;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.be(" + ')');
    }
  }

  /**
   * Scales headC by the same multiplier used for snapshotB and readStampB, not the one that
   * advances headC.
   */
  int readHeadC(int check) {
    try {
      return 786644025 * this.headC;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "ow.be(" + ')');
    }
  }

    public static int bitAt(EventQueue queue, int index) {
        if (queue == null) {
            queue.captureSnapshotGC();
        }

        // only the low five bits of the index are used
        return queue.bufferA[index & 0x1f];
    }
}
