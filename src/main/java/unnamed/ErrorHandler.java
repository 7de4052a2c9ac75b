/*
 * Adds nothing: its constructor only passes the cause and tag up to ErrorWrapper.
 */
package unnamed;

/**
 * The same error trail as ErrorWrapper under the name TextEditor uses.
 */
public class ErrorHandler extends ErrorWrapper {
	ErrorHandler(Throwable cause, String tag) {
		super(cause, tag);
	}
}
