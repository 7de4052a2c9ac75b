package unnamed;

public class MatrixFactory {
	MatrixFactory() throws Throwable {
		throw new Error();
	}

	/**
	 * A pooled (or new) identity quaternion; see Quaternion.acquire.
	 */
	static Quaternion newQuaternion(byte guard) {
		return Quaternion.acquire();
	}
}
