/*
 * Three plain int counters; refresh has an empty body and changes none of them.
 */
package unnamed;

/**
 * Three counters reset together (WorldEntityDefinition.resetCounters).
 */
public class CounterGroup {
	int first;
	int second;
	int third;

	void refresh() {
	}
}
