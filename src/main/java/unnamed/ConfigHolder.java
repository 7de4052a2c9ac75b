/*
 * One shared holder is reached through the static instance; key belongs to each object.
 */
package unnamed;

/**
 * Holds the key SettingsLoader's keyed values (opcode 5) are read with.
 */
public class ConfigHolder {
	static ConfigHolder instance;
	int key;
}
