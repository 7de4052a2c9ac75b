/*
 * Static slot for the current settings instance and its encoded id.
 */
package unnamed;

/**
 * The settings whose id names the archive group SettingsLoader reads (read with -260465797).
 */
public class Settings2 {
	static Settings2 instance;
	int id;
}
