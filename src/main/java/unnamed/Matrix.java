package unnamed;

/**
 * A 4x4 transform, row-major; a new one is the identity.
 */
public class Matrix {
	final float[] values = new float[16];

	public Matrix() {
		this.values[0] = 1.0F;
		this.values[5] = 1.0F;
		this.values[10] = 1.0F;
		this.values[15] = 1.0F;
	}

	/**
	 * Copies the other matrix's sixteen values into this one.
	 */
	public void set(Matrix other) {
		System.arraycopy(other.values, 0, this.values, 0, 16);
	}
}
