/*
 * Moves frame requests from RequestQueues.pendingRequests to RequestQueues.queuedRequests,
 * attaching to each a Frame chosen from RequestQueues.frames, and sorts float keys together with
 * parallel int ids. The drain methods peek at the head, skip null entries, attach a frame from
 * pollLowestPriorityTask, append the request and only then pop it. The frame pickers scan the
 * shared frames list, step the chosen frame's priority down, and reset, release and zero the state
 * of a chosen frame that reports status 0 and is ready.
 */
package unnamed;

import java.util.ArrayList;

public class AddRequestTask extends Task {

    public AddRequestTask(Task parent) {
        super(parent);
        this.name = "AddRequestTask";
    }

    public static int getSequence(Coordinate coordinate) {
        return -187121437 * coordinate.x;
    }

    /**
     * Combines y and height with wrapping int multiplication, so tiles with equal y and height
     * always give the same value and x and width play no part.
     */
    public static int hashPosition(Rect tile) {
        return 693340711 * tile.y + -885252101 * tile.height;
    }

    @Override
    public boolean drainPending() {
        while (!RequestQueues.pendingRequests.isEmpty()) {
            FrameRequest sizeDescriptor = (FrameRequest) RequestQueues.pendingRequests.peek();
            if (null == sizeDescriptor) {
                RequestQueues.pendingRequests.pop();
                continue;
            }
            sizeDescriptor.frame = this.pollLowestPriorityTask(-444159340);
            RequestQueues.queuedRequests.add(sizeDescriptor);
            RequestQueues.pendingRequests.pop();
        }
        return true;
    }

    @Override
    public boolean drainPendingChecked(int guard) {
        try {
            while (!RequestQueues.pendingRequests.isEmpty()) {
                FrameRequest sizeDescriptor = (FrameRequest) RequestQueues.pendingRequests.peek();
                if (null == sizeDescriptor) {
                    if (guard == 16747520) {
                        throw new IllegalStateException();
                    }
                    RequestQueues.pendingRequests.pop();
                    continue;
                }
                sizeDescriptor.frame = this.pollLowestPriorityTask(661230130);
                RequestQueues.queuedRequests.add(sizeDescriptor);
                RequestQueues.pendingRequests.pop();
            }
            return true;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "vk.aq(" + ')');
        }
    }

    @Override
    public boolean transferAllPending() {
        while (!RequestQueues.pendingRequests.isEmpty()) {
            FrameRequest sizeDescriptor = (FrameRequest) RequestQueues.pendingRequests.peek();
            if (null == sizeDescriptor) {
                RequestQueues.pendingRequests.pop();
                continue;
            }
            sizeDescriptor.frame = this.pollLowestPriorityTask(-56726128);
            RequestQueues.queuedRequests.add(sizeDescriptor);
            RequestQueues.pendingRequests.pop();
        }
        return true;
    }

    /**
     * Keeps the last entry that beats the current pick. A non-null entry replaces the pick when
     * nothing is picked yet, when the pick's priority times 1809827637 exceeds the entry's under
     * the same wrapping product, or when the entry has status 0 and is ready. Returns null for an
     * empty or all-null list.
     */
    Frame takeNextTask() {
        Frame pending = null;
        for (Frame entry : (ArrayList<Frame>) RequestQueues.frames) {
            if (entry != null && (pending == null || pending.priority * 1809827637 > entry.priority * 1809827637 || Frame.statusOf(entry, (byte) 7) == 0 && entry.isReady(-1765897082))) {
                pending = entry;
            }
        }
        if (null != pending) {
            // Each pick lowers the frame's priority by a fixed step with int wraparound. A picked
            // frame that has status 0 and is ready is also reset, released and set to state 0
            // before it is returned.
            pending.priority -= 1466461411;
            if (Frame.statusOf(pending, (byte) 7) == 0 && pending.isReady(-1765897082)) {
                pending.reset(-1419109649);
                pending.release(-288102741);
                pending.setState(0, -704918966);
            }
        }
        return pending;
    }

    Frame takeNextReadyTask() {
        Frame ready = null;
        for (Frame entry : (ArrayList<Frame>) RequestQueues.frames) {
            if (entry != null && (ready == null || ready.priority * 1809827637 > entry.priority * 1809827637 || Frame.statusOf(entry, (byte) 7) == 0 && entry.isReady(-1765897082))) {
                ready = entry;
            }
        }
        if (null != ready) {
            ready.priority -= 1466461411;
            if (Frame.statusOf(ready, (byte) 7) == 0 && ready.isReady(-1765897082)) {
                ready.reset(-1419109649);
                ready.release(-288102741);
                ready.setState(0, 1543320726);
            }
        }
        return ready;
    }

    Frame pollLowestPriorityTask(int guard) {
        try {
            Frame selected = null;
            for (Frame entry : (ArrayList<Frame>) RequestQueues.frames) {
                if (guard == 597606957) {
                    throw new IllegalStateException();
                }
                if (entry != null && (selected == null || selected.priority * 1809827637 > entry.priority * 1809827637 || Frame.statusOf(entry, (byte) 7) == 0 && entry.isReady(-1765897082))) {
                    selected = entry;
                }
            }
            if (null != selected) {
                if (guard == 597606957) {
                    throw new IllegalStateException();
                }
                selected.priority -= 1466461411;
                if (Frame.statusOf(selected, (byte) 7) == 0 && selected.isReady(-1765897082)) {
                    selected.reset(-1419109649);
                    selected.release(-288102741);
                    selected.setState(0, -1185586069);
                }
            }
            return selected;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "vk.az(" + ')');
        }
    }

    /**
     * Sorts keys[low..high], inclusive, into ascending order using a middle pivot moved to high,
     * and applies every swap to ids as well so each id stays paired with its key. A guard of
     * 1086968845 or less returns before partitioning finishes; the recursive calls pass larger
     * values. Example: keys {3,1,2}, ids {a,b,c}: pivot 1 goes to the end, no key is smaller, so
     * it lands at index 0, giving keys {1,2,3} and ids {b,c,a}.
     */
    static void quickSortByKey(float[] keys, int[] ids, int low, int high, int guard) {
        try {
            if (low < high) {
                int storeIndex;
                float storeKey;
                int partitionIndex = (high + low) / 2;
                storeIndex = low;
                float partitionKey = keys[partitionIndex];
                keys[partitionIndex] = keys[high];
                keys[high] = partitionKey;
                int partitionId = ids[partitionIndex];
                ids[partitionIndex] = ids[high];
                ids[high] = partitionId;

                for (int compareIndex = low; compareIndex < high; ++compareIndex) {
                    if (guard <= 1086968845) {
                        return;
                    }
                    // The strict comparison sends keys equal to the pivot, and any NaN, to the
                    // right part.
                    if (keys[compareIndex] < partitionKey) {
                        if (guard <= 1086968845) {
                            throw new IllegalStateException();
                        }
                        storeKey = keys[compareIndex];
                        keys[compareIndex] = keys[storeIndex];
                        keys[storeIndex] = storeKey;
                        int swapId = ids[compareIndex];
                        ids[compareIndex] = ids[storeIndex];
                        ids[storeIndex++] = swapId;
                    }
                }

                // Puts the pivot at storeIndex, the first slot not holding a smaller key, so no
                // key to its right is smaller; the recursive calls then skip that slot.
                keys[high] = keys[storeIndex];
                keys[storeIndex] = partitionKey;
                ids[high] = ids[storeIndex];
                ids[storeIndex] = partitionId;


                quickSortByKey(keys, ids, low, storeIndex - 1, 1242983307);

                quickSortByKey(keys, ids, 1 + storeIndex, high, 1688491797);
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "vk.ab(" + ')');
        }

    }
}
