package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The client's archive of files kept on disk: a directory per group, a file per entry, each named
 * by its id or its name.
 */
public class ArchiveLoader {
	final File root;

	public ArchiveLoader(File root) {
		this.root = root;
	}

	/**
	 * The bytes of one file of a group, or null when the archive lacks it or it can't be read.
	 */
	byte[] getFile(int group, int file, int guard) {
		return read(new File(new File(this.root, Integer.toString(group)), Integer.toString(file)));
	}

	/**
	 * The file of a group that holds a single file (file 0).
	 */
	static byte[] getFileData(ArchiveLoader loader, int group, int guard) {
		return loader.getFile(group, 0, guard);
	}

	/**
	 * True once the named file of the named group can be read.
	 */
	boolean isReady(String group, String file, byte guard) {
		return new File(new File(this.root, group), file).canRead();
	}

	/**
	 * True when the archive lists the named file in the named group.
	 */
	boolean contains(String group, String file, int guard) {
		return new File(new File(this.root, group), file).isFile();
	}

	static byte[] read(File file) {
		try {
			return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
		} catch (IOException e) {
			return null;
		}
	}
}
