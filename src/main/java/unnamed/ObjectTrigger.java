package unnamed;

/**
 * The cache's index files, one per archive.
 */
public class ObjectTrigger {
	static BoundedRandomAccessFile[] indexFiles;
}
