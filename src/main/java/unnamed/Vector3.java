package unnamed;

public class Vector3 {
	float x;
	float y;
	float z;

	/**
	 * Same x, y and z; two nulls are equal.
	 */
	static boolean areEqual(Vector3 a, Vector3 b, int guard) {
		return a == b || a != null && b != null && a.x == b.x && a.y == b.y && a.z == b.z;
	}
}
