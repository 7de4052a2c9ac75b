/*
 * Holds one object reference; each subclass decides how release handles it.
 */
package unnamed;

public abstract class ReferenceHolder {
	Object reference;

	abstract void release();
}
