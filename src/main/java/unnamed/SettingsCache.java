package unnamed;

public class SettingsCache {
}
