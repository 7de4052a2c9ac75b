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

	/**
	 * The loaded fonts by name.
	 */
	static final java.util.Map<String, GameFont> fonts = new java.util.HashMap<>();

	/**
	 * How many lines the text takes in the named font within a box of the given width; 0 when the
	 * font is not loaded. Where it would be drawn (x, y, height, colour, shadow, alignment) does not
	 * change the count.
	 */
	static int measure(String text, String fontName, int x, int y, int width, int height, int color, boolean shadow, int align, int guard) {
		GameFont font = fonts.get(fontName);
		return font == null ? 0 : font.splitLines(text, new int[]{width}, GameFont.lines);
	}
}
