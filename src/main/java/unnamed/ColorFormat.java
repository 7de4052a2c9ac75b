package unnamed;

public class ColorFormat {
	ColorFormat() throws Throwable {
		throw new Error();
	}

	/**
	 * target becomes target times other (see Batch.multiplyBy).
	 */
	static void combine(Batch target, Batch other) {
		target.multiplyBy(other, (byte) 0);
	}
}
