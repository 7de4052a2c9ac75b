/*
 * Keeps the shared render target and compares chat members by their world number.
 */
package unnamed;

/**
 * Holds the surface Rect.drawRect draws on.
 */
public class Settings {
	static Renderer renderTarget;

	/**
	 * Orders chat members by world, lowest first.
	 */
	int compare(Object a, Object b) {
		// Both arguments must be PlayerChatInfo, or the cast throws ClassCastException.
		return this.compareEntries((PlayerChatInfo) a, (PlayerChatInfo) b, 0);
	}

	int compareEntries(PlayerChatInfo a, PlayerChatInfo b, int guard) {
		return Integer.compare(a.getWorld(), b.getWorld());
	}
}
