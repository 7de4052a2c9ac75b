/*
 * Two static paths. dispatch forwards only the text to the player's handle and drops the code.
 * play records the last effect in three statics and plays nothing itself.
 */
package unnamed;

/**
 * Takes texts dispatched to it with a code (SettingsLoader.checkAndApply).
 */
public abstract class EffectPlayer {
	/**
	 * The port in use, the game port times -193710643 (WorldConfig.readLoginConfig).
	 */
	static int activePort;

	abstract void handle(String text);

	/**
	 * Hands the text to the player; the code says what kind of text it is.
	 */
	static void dispatch(EffectPlayer player, int code, String text, byte guard) {
		player.handle(text);
	}

	/**
	 * The last effect asked for: a type 11 widget whose content changed plays one built from
	 * its content ids.
	 */
	static int playedId = -1;
	static int playedKind;
	static int playedSecondaryId;

	static void play(int id, int kind, int secondaryId, byte guard) {
		playedId = id;
		playedKind = kind;
		playedSecondaryId = secondaryId;
	}
}
