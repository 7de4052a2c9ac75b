/*
 * Wraps java.util.zip.CRC32 to checksum a slice of a byte array.
 */
package unnamed;

import java.util.zip.CRC32;

/**
 * The CRC-32 the client checks its data with.
 */
public class Hashing {
	/**
	 * CRC-32 of bytes start (inclusive) to end (exclusive).
	 */
	static int hash(byte[] bytes, int start, int end, int guard) {
		CRC32 crc = new CRC32();
		crc.update(bytes, start, end - start);
		// The cast keeps the low 32 bits, so checksums above 0x7fffffff come out negative.
		return (int) crc.getValue();
	}
}
