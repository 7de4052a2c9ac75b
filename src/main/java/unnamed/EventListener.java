/*
 * Three ways to play a keyed event; only playWeightedChecked takes a guard.
 */
package unnamed;

/**
 * Receives a keyed sound event.
 */
public interface EventListener {
	void playWeighted(EventState state, int key);

	void playWeightedChecked(EventState state, int key, short guard);

	void play(EventState state, int key);
}
