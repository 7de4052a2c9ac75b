/*
 * An entry whose id comes from getId, with an idValue field kept beside it.
 */
package unnamed;

public abstract class IdEntry {
	int idValue;

	abstract int getId();
}
