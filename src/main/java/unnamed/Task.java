package unnamed;

/**
 * A named step of work started from a parent task; each kind says how it moves the pending
 * requests on (see AddRequestTask).
 */
public abstract class Task {
	final Task parent;
	String name;

	Task(Task parent) {
		this.parent = parent;
	}

	public abstract boolean drainPending();

	public abstract boolean drainPendingChecked(int guard);

	public abstract boolean transferAllPending();
}
