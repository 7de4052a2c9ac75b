/*
 * Per-script state holding a trigger type and a Coordinate buffer made once per instance, plus one
 * shared static WidgetFlags handler. isDisabled returns false for any non-null args.
 */
package unnamed;

public class ScriptState {
	static final int FLAG_ONE = 1;
	int               triggerType;
	final Coordinate buffer;
	public static final int            MAX_SIZE = 65536;
	public static final int            MAX_LIMIT = 65;
	/**
	 * The per-component values script op 1800 reads.
	 */
	static WidgetFlags handler = new WidgetFlags();

	public static boolean isDisabled(ScriptArgs args) {
		if (args == null) {
			args.check();
		}
		return false;
	}

	ScriptState() {
		this.buffer = new Coordinate();
	}
}
