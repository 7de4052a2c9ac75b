package unnamed;

/**
 * The fonts a map element's text can use.
 */
public class TextFonts {
	static TextFont[] values(int guard) {
		return TextFont.values();
	}
}
