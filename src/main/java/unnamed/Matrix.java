/*
 * Only twelve floats are stored, since the last column is always 0, 0, 0, 1.
 */
package unnamed;

/**
 * A 4x4 affine transform for row vectors (a point p maps to p times the matrix): the 3x3 part
 * m00..m22 in its first three rows and columns, the translation tx, ty, tz in its last row, and a
 * last column of 0, 0, 0, 1. A new one is the identity. Batch adds the operations.
 */
public class Matrix {
	float m00 = 1.0F;
	float m01;
	float m02;
	float m10;
	float m11 = 1.0F;
	float m12;
	float m20;
	float m21;
	float m22 = 1.0F;
	float tx;
	float ty;
	float tz;

	public Matrix() {
	}

	/**
	 * Copies the other matrix's values into this one.
	 */
	public void set(Matrix other) {
		// All twelve fields are copied one by one, so set(this) leaves the matrix as it was.
		this.m00 = other.m00;
		this.m01 = other.m01;
		this.m02 = other.m02;
		this.m10 = other.m10;
		this.m11 = other.m11;
		this.m12 = other.m12;
		this.m20 = other.m20;
		this.m21 = other.m21;
		this.m22 = other.m22;
		this.tx = other.tx;
		this.ty = other.ty;
		this.tz = other.tz;
	}
}
