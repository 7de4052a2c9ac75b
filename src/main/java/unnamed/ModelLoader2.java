package unnamed;

/**
 * Loads models from an archive.
 */
public class ModelLoader2 {
	/**
	 * The model in the group's file, or null when the archive lacks it.
	 */
	static Model loadModel(ArchiveLoader archive, int group, int file, int guard) {
		byte[] data = archive.getFile(group, file, guard);
		return data == null ? null : new Model(data);
	}
}
