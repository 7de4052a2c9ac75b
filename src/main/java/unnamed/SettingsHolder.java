/*
 * Holds one settings value; update does nothing.
 */
package unnamed;

public class SettingsHolder {
	SettingsValue value;

	void update() {
	}
}
