/*
 * Static and shared; indexed by level, then by row.
 */
package unnamed;

/**
 * The data of each level, a row of byte arrays per level (LevelTable.loadLevels).
 */
public class LevelStore {
	static byte[][][] data;
}
