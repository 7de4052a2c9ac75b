/*
 * A plain holder: the getters return the stored ids unchanged, and nothing here changes version.
 */
package unnamed;

/**
 * Where a type 11 widget's content comes from: two ids, and a version that moves on each change.
 */
public class ContentSource {
	int primaryId;
	int secondaryId;
	int version;

	int getPrimaryId(int guard) {
		return this.primaryId;
	}

	int getSecondaryId(int guard) {
		return this.secondaryId;
	}
}
