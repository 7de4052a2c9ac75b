package unnamed;

/**
 * Told about a component sync (passed along by AbstractReader.applySyncResponse).
 */
public interface SyncCallback {
}
