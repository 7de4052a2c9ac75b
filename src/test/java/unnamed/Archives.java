/*
 * Writes test archive data to disk as root/group/file, using String.valueOf to turn the group and
 * file ids into names. Also builds byte arrays from int literals.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Builds an archive on disk for the tests: one file of one group.
 */
final class Archives
{
	static void put(File root, Object group, Object file, byte[] data) throws IOException
	{
		File dir = new File(root, String.valueOf(group));
		dir.mkdirs();
		Files.write(new File(dir, String.valueOf(file)).toPath(), data);
	}

	/**
	 * Each value is cut to its low 8 bits, so values such as 0xd2 or 0x80 can be written as plain
	 * ints.
	 */
	static byte[] bytes(int... values)
	{
		byte[] data = new byte[values.length];
		for (int i = 0; i < values.length; i++)
		{
			data[i] = (byte) values[i];
		}
		return data;
	}
}
