/*
 * Decodes one CP1252 byte at a time by building a one-byte String; the constructor always throws.
 */
package unnamed;

/**
 * Reads CP1252 bytes as chars (the inverse of TextUtil.charToCode).
 */
public class CharConverter {
	CharConverter() throws Throwable {
		throw new Error();
	}

	/**
	 * The char of a CP1252 byte; 0 stays 0.
	 */
	static char toChar(byte value, byte guard) {
		return new String(new byte[]{value}, PacketBuffer.CP1252).charAt(0);
	}
}
