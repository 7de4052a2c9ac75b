package unnamed;

/**
 * The text of a REST reply, as RestReply hands it out.
 */
public class TextResponse {
	final String text;

	TextResponse(String text) {
		this.text = text;
	}
}
