package unnamed;

public class ColorFormat {
	/**
	 * The colour tag that starts text in the given RGB colour.
	 */
	static String colorTag(int rgb, int guard) {
		return "<col=" + Integer.toHexString(rgb) + ">";
	}
}
