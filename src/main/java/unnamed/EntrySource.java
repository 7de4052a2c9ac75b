package unnamed;

/**
 * Where a pending entry came from.
 */
public interface EntrySource {
}
