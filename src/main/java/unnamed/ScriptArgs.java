/*
 * Abstract base; each subclass defines what check verifies.
 */
package unnamed;

public abstract class ScriptArgs {
	abstract void check();
}
