package unnamed;

/**
 * Bytes held for hashing.
 */
public class ByteBuffer {
	byte[] bytes;
}
