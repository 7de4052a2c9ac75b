package unnamed;

/**
 * Takes texts dispatched to it with a code (SettingsLoader.checkAndApply).
 */
public abstract class EffectPlayer {
	abstract void handle(String text);

	/**
	 * Hands the text to the player; the code says what kind of text it is.
	 */
	static void dispatch(EffectPlayer player, int code, String text, byte guard) {
		player.handle(text);
	}
}
