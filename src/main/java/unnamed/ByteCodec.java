/*
 * Offers one shared instance whose encoding is a plain byte copy.
 */
package unnamed;

/**
 * Encodes string bytes into a buffer (GamePreferences.writeStringToBuffer).
 */
public class ByteCodec {
	static ByteCodec instance = new ByteCodec();

	/**
	 * Copies the bytes as they are and returns how many were written.
	 */
	int encode(byte[] source, int offset, int length, byte[] target, int targetOffset, int guard) {
		// No translation happens, so the count returned always equals length; a range outside
		// either array throws IndexOutOfBoundsException.
		System.arraycopy(source, offset, target, targetOffset, length);
		return length;
	}
}
