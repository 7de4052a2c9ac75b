/*
 * No instances. open builds the file name and passes the mode and size limit to
 * BoundedRandomAccessFile.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Opens the client's preferences file in a directory.
 */
public class FileOpener {
	FileOpener() throws Throwable {
		throw new Error();
	}

	/**
	 * The file is "preferences" + name + ".dat" in the directory, opened "rw" to write and "r" to
	 * read, and bounded by the size of one encoded preferences buffer.
	 */
	static BoundedRandomAccessFile open(String name, File directory, boolean write, byte guard) throws IOException {
		// For example, name "2" in the directory gives the file preferences2.dat.
		File file = new File(directory, "preferences" + name + ".dat");
		return new BoundedRandomAccessFile(file, write ? "rw" : "r", GamePreferences.PACKET_SIZE);
	}
}
