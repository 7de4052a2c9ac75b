package unnamed;

public class RenderQueue {
	/**
	 * True for a character a text field can show: no control character, and one the client's
	 * CP1252 text holds.
	 */
	static boolean isPrintable(char c, byte guard) {
		return !Character.isISOControl(c) && (c == '?' || TextUtil.charToCode(c, 0) != '?');
	}
}
