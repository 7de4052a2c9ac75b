package unnamed;

/**
 * A sound an event may pick; weight is its share of a 1..100 roll, range 0 means no position.
 */
public class WeightedEntry {
	int weight;
	int soundId;
	int range;
	int volume;
	int delay;
}
