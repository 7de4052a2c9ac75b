/*
 * Keeps the caller's array itself, so later changes to that array show through.
 */
package unnamed;

/**
 * A sprite as the archive stores it (ArchiveLoader.loadSprite).
 */
public class SettingsCache {
	final byte[] data;

	SettingsCache(byte[] data) {
		this.data = data;
	}
}
