/*
 * wrap either extends an existing trail in place or starts a new one, and getMessage returns that
 * trail rather than the cause's message. findRoots and evaluate are unrelated to errors: they
 * solve polynomials with float coefficients using double arithmetic.
 */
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
			// The same object is returned, so its cause and stack are kept; a trail of "a" plus
			// tag "b" gives "a b".
			wrapper.trail = wrapper.trail + ' ' + tag;
			return wrapper;
		}
		return new ErrorWrapper(cause, tag);
	}

	/**
	 * Finds the real roots of the polynomial coefficients[0] + coefficients[1]·t + ... up to the
	 * given degree that lie between low and high (each end counted only when its flag is set),
	 * stores them in ascending order in roots and returns how many there are. The turning points
	 * (the roots of the derivative) split the range into pieces on which the polynomial is monotonic;
	 * each piece whose ends differ in sign holds one root, found by bisection.
	 */
	static int findRoots(float[] coefficients, int degree, float low, boolean includeLow, float high, boolean includeHigh, float[] roots, int guard) {
		// Drops zero top coefficients so that degree is the true degree; a constant or all-zero
		// polynomial reports no roots.
		while (degree > 0 && coefficients[degree] == 0.0F) {
			--degree;
		}
		if (degree < 1) {
			return 0;
		}
		float[] bounds = new float[degree + 1];
		int count = 0;
		// A line needs no turning points, so the derivative is only used above degree one.
		if (degree > 1) {
			float[] derivative = new float[degree];
			for (int i = 1; i <= degree; ++i) {
				derivative[i - 1] = i * coefficients[i];
			}
			// The recursion excludes the range ends. bounds has room for degree - 1 turning points
			// plus high.
			count = findRoots(derivative, degree - 1, low, false, high, false, bounds, guard);
		}
		bounds[count++] = high;
		int found = 0;
		double start = low;
		double startValue = evaluate(coefficients, degree, start);
		// An exact zero at low counts only when includeLow is set.
		if (startValue == 0.0 && includeLow) {
			roots[found++] = low;
		}
		for (int i = 0; i < count; ++i) {
			double end = bounds[i];
			double endValue = evaluate(coefficients, degree, end);
			if (startValue * endValue < 0.0) {
				double a = start;
				double b = end;
				// 64 halvings shrink the interval below double precision, so the bisection always
				// stops after a fixed number of steps.
				for (int step = 0; step < 64; ++step) {
					double middle = (a + b) * 0.5;
					double middleValue = evaluate(coefficients, degree, middle);
					if ((middleValue < 0.0) == (startValue < 0.0)) {
						a = middle;
					} else {
						b = middle;
					}
				}
				roots[found++] = (float) ((a + b) * 0.5);
			} else if (endValue == 0.0 && (i < count - 1 || includeHigh) && (found == 0 || roots[found - 1] != (float) end)) {
				roots[found++] = (float) end;
			}
			start = end;
			startValue = endValue;
		}
		return found;
	}

	static double evaluate(float[] coefficients, int degree, double t) {
		double value = 0.0;
		// Horner's rule: 1 + 2t + 3t² at t 2 is (3·2 + 2)·2 + 1 = 17.
		for (int i = degree; i >= 0; --i) {
			value = value * t + coefficients[i];
		}
		return value;
	}
}
