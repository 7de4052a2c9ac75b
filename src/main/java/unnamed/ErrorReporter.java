/*
 * No fields of its own; wrap extends its trail like any other ErrorWrapper's.
 */
package unnamed;

/**
 * The same error trail as ErrorWrapper under the name some classes use.
 */
public class ErrorReporter extends ErrorWrapper {
	ErrorReporter(Throwable cause, String tag) {
		super(cause, tag);
	}
}
