package unnamed;

public class TextUtil {
	TextUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * The CP1252 byte of the character as 0..255; a character CP1252 lacks gives '?' (63).
	 */
	static int charToCode(char c, int guard) {
		return String.valueOf(c).getBytes(PacketBuffer.CP1252)[0] & 0xff;
	}
}
