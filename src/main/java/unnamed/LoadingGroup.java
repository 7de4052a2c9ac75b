/*
 * state starts at 0, which is none of the three named states.
 */
package unnamed;

/**
 * An archive group the chat waits on: pending while it is fetched, loaded once it is in, ready once
 * it is unpacked.
 */
public class LoadingGroup {
	static final int PENDING = 1;
	static final int LOADED = 2;
	static final int READY = 3;
	int state;

	boolean isLoaded(int guard) {
		// A READY group is neither loaded nor pending by these checks.
		return this.state == LOADED;
	}

	boolean isPending(int guard) {
		return this.state == PENDING;
	}
}
