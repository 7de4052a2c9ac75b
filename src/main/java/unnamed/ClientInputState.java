/*
 * Stores four flags and a count as plain fields, read through one getter each; the getters ignore
 * guard and change nothing.
 */
package unnamed;

/**
 * The client's input state the interface pass asks about: whether mouse input is taken by
 * something above the interfaces (a menu), whether the viewport is locked, whether the one-button
 * (secondary) mouse mode is on, and how many menu options are pending.
 */
public class ClientInputState {
	boolean inputBlocked;

	boolean locked;

	boolean secondaryMode;

	int menuOptionCount;

	boolean isInputBlocked(int guard) {
		return this.inputBlocked;
	}

	boolean isLocked(int guard) {
		return this.locked;
	}

	boolean isSecondaryMode(int guard) {
		return this.secondaryMode;
	}

	int getMenuOptionCount(int guard) {
		return this.menuOptionCount;
	}
}
