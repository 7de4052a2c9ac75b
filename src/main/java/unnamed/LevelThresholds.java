/*
 * A shared static list that starts empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The level thresholds in ascending order (LevelTable.loadLevels).
 */
public class LevelThresholds {
	static final List<Integer> values = new ArrayList<>();
}
