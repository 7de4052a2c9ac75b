package unnamed;

/**
 * The client's error trail: a runtime failure is wrapped once, and each method it passes through
 * on the way out adds its tag, so the message reads as the chain of methods from the failure out.
 */
public class ErrorWrapper extends RuntimeException {
	String trail;

	ErrorWrapper(Throwable cause, String tag) {
		super(cause);
		this.trail = tag;
	}

	@Override
	public String getMessage() {
		return this.trail;
	}

	/**
	 * A failure already wrapped gets the tag appended; any other throwable is wrapped with it.
	 */
	public static RuntimeException wrap(Throwable cause, String tag) {
		if (cause instanceof ErrorWrapper) {
			ErrorWrapper wrapper = (ErrorWrapper) cause;
			wrapper.trail = wrapper.trail + ' ' + tag;
			return wrapper;
		}
		return new ErrorWrapper(cause, tag);
	}
}
