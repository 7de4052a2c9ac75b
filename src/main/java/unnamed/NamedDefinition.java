/*
 * Abstract base for definitions that carry a name and can be cleared.
 */
package unnamed;

public abstract class NamedDefinition {
	String name;

	abstract void clear();
}
