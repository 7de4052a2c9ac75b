/*
 * A single-method interface that returns an EmptyResult for its holder.
 */
package unnamed;

/**
 * Resolves a holder's setting (SettingResolver).
 */
public interface SettingLookup {
	EmptyResult lookup(int guard);
}
