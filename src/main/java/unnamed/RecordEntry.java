package unnamed;

/**
 * A record the client keeps in its record cache (SceneRenderer.lookupRecord).
 */
public class RecordEntry {
}
