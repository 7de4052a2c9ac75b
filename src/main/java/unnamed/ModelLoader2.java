/*
 * Pairs an archive id with its data file, index file and a size limit, all fixed at construction.
 */
package unnamed;

/**
 * Loads models from an archive.
 */
public class ModelLoader2 {
	final int archiveId;
	final BoundedRandomAccessFile dataFile;
	final BoundedRandomAccessFile indexFile;
	final int maxSize;

	/**
	 * An archive kept in the cache's data file and the archive's index file.
	 */
	ModelLoader2(int archiveId, BoundedRandomAccessFile dataFile, BoundedRandomAccessFile indexFile, int maxSize) {
		this.archiveId = archiveId;
		this.dataFile = dataFile;
		this.indexFile = indexFile;
		this.maxSize = maxSize;
	}

	/**
	 * The model in the group's file, or null when the archive lacks it.
	 */
	static Model loadModel(ArchiveLoader archive, int group, int file, int guard) {
		// Reads through the given ArchiveLoader, not this class's files; the returned Model only
		// wraps the bytes, and ModelDecoder.decode is what builds a drawable one.
		byte[] data = archive.getFile(group, file, guard);
		return data == null ? null : new Model(data);
	}
}
