/*
 * Runs a thread body that sleeps on the worker's own monitor until stopRequested is set.
 */
package unnamed;

/**
 * A worker thread that waits on its own monitor until it is asked to stop
 * (ValueArray.stopAndJoin).
 */
public class BackgroundWorker implements Runnable {
	boolean stopRequested;
	Thread thread;

	@Override
	public synchronized void run() {
		while (!this.stopRequested) {
			try {
				// wait releases the monitor so another thread can take it to set stopRequested;
				// the loop rechecks the flag after each wake, and an interrupt ends it as well.
				this.wait();
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
