package unnamed;

/**
 * The cache of config records that GamePreferences.configCache points at (set by
 * PositionedRecord.setScene).
 */
public class ConfigCache {
}
