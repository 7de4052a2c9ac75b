/*
 * Static and shared; null until loadLevels fills it.
 */
package unnamed;

/**
 * The entry count of each level (LevelTable.loadLevels).
 */
public class LevelData {
	static int[] counts;
}
