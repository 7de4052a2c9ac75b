/*
 * Holds a sprite's key and corner vectors; validate dereferences the key, so a null key fails at
 * that point.
 */
package unnamed;

/**
 * A cached sprite's key and the corners it spans; the archive sprites load from.
 */
public class SpriteCache {
	static ArchiveLoader archiveLoader;
	String key;
	Vector3 start;
	Vector3 end;

	/**
	 * Throws NullPointerException when the key is gone.
	 */
	void validate() {
		key.getClass();
	}
}
