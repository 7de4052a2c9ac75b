/*
 * Passes the text unchanged to PendingEvent.parse, which strips the tags.
 */
package unnamed;

public class StringUtil {
	/**
	 * The text with tags such as <br> and <col=ff0000> taken out, for plain display.
	 */
	static String formatText(String text, int guard) {
		return PendingEvent.parse(text, (short) 0);
	}
}
