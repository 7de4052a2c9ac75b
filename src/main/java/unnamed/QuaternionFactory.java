/*
 * Static helper that hands out quaternions through Quaternion.acquire; no instance can be made.
 */
package unnamed;

public class QuaternionFactory {
	QuaternionFactory() throws Throwable {
		throw new Error();
	}

	/**
	 * A pooled (or new) quaternion reset to the identity; see Quaternion.acquire.
	 */
	static Quaternion acquire(byte guard) {
		return Quaternion.acquire();
	}
}
