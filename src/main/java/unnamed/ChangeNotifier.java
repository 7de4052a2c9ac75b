/*
 * Forwards every change notice to an immediate save of the preferences; the constructor always
 * throws.
 */
package unnamed;

/**
 * Told after each change of a preference.
 */
public class ChangeNotifier {
	ChangeNotifier() throws Throwable {
		throw new Error();
	}

	/**
	 * Saves the current preferences (CacheEntry.preferences) to the preferences file.
	 */
	static void notifyChanged(int guard) {
		GamePreferences.saveSettings();
	}
}
