/*
 * Holds a 256-entry table of held keys plus this frame's pressed and released key lists, both
 * empty until set.
 */
package unnamed;

/**
 * The keyboard as the interface pass sees it: which keys are held, and which went down or up
 * this frame.
 */
public class KeyState {
	final boolean[] down = new boolean[256];

	int[] pressedKeys = new int[0];

	int[] releasedKeys = new int[0];

	int[] getPressedKeys(int guard) {
		return this.pressedKeys;
	}

	static int[] getReleasedKeys(KeyState state, byte guard) {
		return state.releasedKeys;
	}

	static boolean isDown(KeyState state, int key, int guard) {
		// Codes outside 0 to 255 read as not held instead of throwing.
		return key >= 0 && key < state.down.length && state.down[key];
	}
}
