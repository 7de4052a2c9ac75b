/*
 * Resolves integer keys to ints through an IndexSource, built around an AbstractReader by the
 * public constructor, with getIndex, getValue and getMask all delegating to its lookup. Static
 * helpers manage shared level data: loadLevels fills or resets tables held in other classes,
 * including the sorted LevelThresholds list, and levelFor maps a target to a step index from 0 to
 * 7. getCollision fetches a node by index from a manager's current view.
 */
package unnamed;

import java.util.Collections;

public class LevelTable implements IndexTable {

    public static NodeDef getCollision(WorldViewManager manager, int index) {
        if (manager == null) {
            manager.removeTypesAt(index);
        }

        // Returns the node at index in the manager's current view, cast to NodeDef.
        return (NodeDef)WorldViewManager.getCurrentView(manager, -2110660595).nodes.byIndex(index);
    }

    public int getIndex(int key, short check) {
        try {
            // getIndex, getValue and getMask ask the same source and differ only in the second
            // argument passed to lookup.
            return this.connection.lookup(key, 1470884573);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "th.aq(" + ')');
        }
    }

    static String label;
    static long[] timestamps;
    static final int MAX_LEVEL = 7;
    public final IndexSource connection;
    /**
     * Regex for a literal dot, as needed by String.split.
     */
    static final String SPLIT_REGEX = "\\.";

    LevelTable(ReaderIndexSource source) {
        this.connection = source;
    }

    public int getValue(int key) {
        return this.connection.lookup(key, -504310674);
    }

    public int getMask(int key) {
        return this.connection.lookup(key, 1479473826);
    }

    public LevelTable(AbstractReader reader) {
        // Wraps the reader in a ReaderIndexSource so that every lookup goes through it.
        this(new ReaderIndexSource(reader));
    }

    public static void loadLevels(int[] levels, int[] counts, int check) {
        try {
            if(null == levels || counts == null) {
                // Non-null levels paired with this check value return before anything is reset.
                if (levels != null && check == 132229629) {
                    return;
                }
                // Without levels, fall back to the default thresholds.
                CurveMath.scratchIndices = null;
                LevelData.counts = null;
                LevelStore.data = (byte[][][])null;
                LevelThresholds.values.clear();
                LevelThresholds.values.add(Integer.valueOf(100));
                LevelThresholds.values.add(Integer.valueOf(5000));
                LevelThresholds.values.add(Integer.valueOf(10000));
                LevelThresholds.values.add(Integer.valueOf(30000));
                return;
            }

            CurveMath.scratchIndices = levels;
            // The count array is allocated zero-filled at the levels' length.
            LevelData.counts = new int[levels.length];
            LevelStore.data = new byte[levels.length][][];

            for(int level = 0; level < CurveMath.scratchIndices.length; ++level) {
                // With check equal to 132229629 the loop returns on its first pass, leaving the
                // new arrays allocated but no rows filled.
                if (check == 132229629) {
                    return;
                }
                // counts needs at least as many entries as levels; each level gets that many unset
                // rows, and its threshold is appended to whatever the list already holds.
                LevelStore.data[level] = new byte[counts[level]][];
                LevelThresholds.values.add(Integer.valueOf(levels[level]));
            }

            // Sorting puts thresholds in ascending order regardless of the order the levels
            // arrived in.
            Collections.sort(LevelThresholds.values);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "th.aq(" + ')');
        }

    }

    // Each step spans 30, followed by a gap of 20 after steps 1 and 3 and of 5 otherwise.
    static int levelFor(int base, int target, byte seed) {
        try {
            int level = 0;

            // Eight steps, levels 0 to 7, and a seed of 59 or more throws on the first pass.
            // Example with base 0 and target 70: level 0 ends at 30, level 1 at 65, level 2 at
            // 115, so 2 is returned.
            for(int threshold = base; level < 8; ++level) {
                int next = threshold + 30;
                if (seed >= 59) {
                    throw new IllegalStateException();
                }

                // No lower bound is tested, so a target inside a gap, or below base, takes the
                // next step.
                if(target <= next) {
                    if (seed >= 59) {
                        throw new IllegalStateException();
                    }
                    return level;
                }

                threshold = next;
                if(level != 1) {
                    if (seed >= 59) {
                        throw new IllegalStateException();
                    }

                    if(3 == level) {
                        if (seed >= 59) {
                            throw new IllegalStateException();
                        }
                        threshold = next + 20;
                    } else {
                        threshold = next + 5;
                    }
                } else {
                    threshold = next + 20;
                }
            }

            // Reached only when target exceeds base + 305, the end of the last step.
            return 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "th.aw(" + ')');
        }
    }
}
