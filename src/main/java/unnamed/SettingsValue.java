/*
 * An empty class used as a settings value type.
 */
package unnamed;

public class SettingsValue {
}
