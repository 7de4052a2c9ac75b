package unnamed;

public class VectorMath {
	VectorMath() throws Throwable {
		throw new Error();
	}

	static float dot(Quaternion a, Quaternion b, byte guard) {
		return Quaternion.dotProduct(a, b);
	}
}
