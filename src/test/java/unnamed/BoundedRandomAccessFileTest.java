/*
 * Tests a random-access file with a length bound: reads and writes inside the bound, a write that
 * crosses it, and opening a file that is already past it. Each test works on a file in a fresh
 * temporary directory, so no test sees bytes left by another.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BoundedRandomAccessFileTest
{
	@TempDir
	File dir;

	@Test
	void fileWrittenAndReadWithinItsBound() throws Exception
	{
		File path = new File(dir, "data.bin");
		BoundedRandomAccessFile file = new BoundedRandomAccessFile(path, "rw", 8);
		file.writeBytes(new byte[]{1, 2, 3, 4, 5}, 0, 5, (byte) 10);
		assertEquals(5, file.getFileLength(0));
		file.seek(1);
		byte[] read = new byte[4];
		file.readFully(read, 0, 4);
		assertArrayEquals(new byte[]{2, 3, 4, 5}, read);
		file.closeWithFlag((byte) 0);

		BoundedRandomAccessFile again = new BoundedRandomAccessFile(path, "r", 8);
		byte[] all = new byte[8];
		// readBytes returns the number of bytes read: 5 of the 8 asked for, then -1 once the end
		// is reached.
		assertEquals(5, again.readBytes(all, 0, 8, (byte) 0));
		assertEquals(-1, again.readBytes(all, 0, 8, (byte) 0));
		again.closeWithFlag((byte) 0);
	}

	@Test
	void aWritePastTheBoundWritesOneByteAtTheBoundAndFails() throws Exception
	{
		File path = new File(dir, "data.bin");
		BoundedRandomAccessFile file = new BoundedRandomAccessFile(path, "rw", 4);
		file.writeBytes(new byte[]{7, 7, 7}, 0, 3, (byte) 10);
		// The bound is 4 and 3 bytes are already written, so writing 2 more crosses the bound and
		// throws EOFException.
		assertThrows(EOFException.class, () -> file.writeBytes(new byte[]{9, 9}, 0, 2, (byte) 10));
		// closeImpl is called twice, and the second call on the already closed file must not
		// throw.
		file.closeImpl(true, -1190329742);
		file.closeImpl(true, -1190329742);
		// the byte at the bound leaves the file one past it, so the next open starts it afresh
		assertArrayEquals(new byte[]{7, 7, 7, 0, 1}, Files.readAllBytes(path.toPath()));
		BoundedRandomAccessFile reopened = new BoundedRandomAccessFile(path, "rw", 4);
		assertEquals(0, reopened.getFileLength(0));
		reopened.closeNow();
	}

	@Test
	void aFileLongerThanTheBoundIsDeletedOnOpen() throws Exception
	{
		File path = new File(dir, "data.bin");
		Files.write(path.toPath(), new byte[10]);
		// A 10-byte file is past the bound of 4, so opening deletes it. In read mode the file is
		// then missing and FileNotFoundException is thrown; in read-write mode it is created again
		// with length 0.
		assertThrows(FileNotFoundException.class, () -> new BoundedRandomAccessFile(path, "r", 4));
		Files.write(path.toPath(), new byte[10]);
		BoundedRandomAccessFile file = new BoundedRandomAccessFile(path, "rw", 4);
		assertEquals(0, file.getFileLength(0));
		file.closeNow();

		Files.write(path.toPath(), new byte[10]);
		// A bound of -1 turns the length check off, so all 10 bytes remain.
		BoundedRandomAccessFile unbounded = new BoundedRandomAccessFile(path, "r", -1L);
		assertEquals(10, unbounded.getFileLength(0));
		unbounded.closeNow();
	}
}
