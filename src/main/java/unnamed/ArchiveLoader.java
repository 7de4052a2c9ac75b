/*
 * Serves an archive laid out as directories under root: each group is a subdirectory and each file
 * a plain file inside it, named by id as decimal text or by name. Every read goes straight to disk
 * through read, which turns a missing file or an I/O error into null. Nothing is cached, so the
 * release methods have nothing to free. Ids for named groups and files come from indexOf, which
 * ranks directory entries in sorted string order, and loadSprite wraps one file's bytes as a
 * SettingsCache.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The client's archive of files kept on disk: a directory per group, a file per entry, each named
 * by its id or its name.
 */
public class ArchiveLoader {
	/**
	 * The directory holding one subdirectory per group; it is fixed at construction.
	 */
	final File root;

	public ArchiveLoader(File root) {
		this.root = root;
	}

	/**
	 * The bytes of one file of a group, or null when the archive lacks it or it can't be read.
	 */
	byte[] getFile(int group, int file, int guard) {
		// Group and file ids become decimal directory and file names, so group 3 file 0 is
		// root/3/0; guard takes no part.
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

	/**
	 * Gives null rather than throwing, both when the path is not a regular file (missing, or a
	 * directory) and when reading fails, so callers need only test for null.
	 */
	static byte[] read(File file) {
		try {
			return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * A packed value kept with the archive (BaseMapIcon.getPackedValue).
	 */
	int packed;

	/**
	 * The bytes of the named file of the named group, or null when the archive lacks it.
	 */
	byte[] getFile(String group, String name, int guard) {
		return read(new File(new File(this.root, group), name));
	}

	boolean hasFile(String group, String name, int guard) {
		return this.contains(group, name, guard);
	}

	/**
	 * The group's id: its place among the archive's groups in name order, or -1 when it has none
	 * by that name.
	 */
	int getGroupId(String group, int guard) {
		return indexOf(this.root, group);
	}

	int findGroupId(String group, int guard) {
		return this.getGroupId(group, guard);
	}

	/**
	 * The file's id: its place among the group's files in name order, or -1.
	 */
	int getFileId(int group, String name, int guard) {
		// Ids are positions in the sorted listing, the same order getGroupId ranks by, so both
		// agree; a null listing (root missing or unreadable) or an id outside it gives -1.
		String[] groups = this.root.list();
		if (groups == null || group < 0 || group >= groups.length) {
			return -1;
		}
		java.util.Arrays.sort(groups);
		return indexOf(new File(this.root, groups[group]), name);
	}

	static int indexOf(File directory, String name) {
		String[] names = directory.list();
		if (names == null) {
			return -1;
		}
		java.util.Arrays.sort(names);
		// binarySearch gives a negative insertion point on a miss, which Math.max folds to -1. The
		// sort is by string, so among "0", "1", "10", "2" the name "2" has id 3, and a miss for
		// "3" yields -5, returned as -1.
		return Math.max(-1, java.util.Arrays.binarySearch(names, name));
	}

	/**
	 * Files are read from disk on each call, so a group or the archive holds nothing to release.
	 */
	void releaseGroup(int guard) {
	}

	void releaseAll(int guard) {
	}

	void clearFiles(byte guard) {
	}

	/**
	 * The sprite kept as the named file of the named group of the store's files; an empty file name
	 * is the group's only file (file 0). Null when the store has no files or lacks the sprite.
	 */
	static SettingsCache loadSprite(Context store, String group, String file, int guard) {
		if (store.files == null) {
			return null;
		}
		// The empty name selects the file named "0", the same single file that getFileData reads
		// as file 0.
		byte[] data = store.files.getFile(group, file.isEmpty() ? "0" : file, guard);
		return data == null ? null : new SettingsCache(data);
	}
}
