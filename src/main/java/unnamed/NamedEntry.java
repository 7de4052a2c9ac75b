/*
 * Holds a mutable name that is null until set and read through getName.
 */
package unnamed;

public class NamedEntry {
	String name;

	String getName() {
		return this.name;
	}
}
