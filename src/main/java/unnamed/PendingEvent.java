/*
 * Strips tags statically: "<col=ff0000>Hi</col>" gives "Hi", while a lone "<" stays.
 */
package unnamed;

public class PendingEvent {
	PendingEvent() throws Throwable {
		throw new Error();
	}

	/**
	 * The text with tags such as <col=ff0000> taken out.
	 */
	static String parse(String text, short guard) {
		return text.replaceAll("<[^>]*>", "");
	}
}
